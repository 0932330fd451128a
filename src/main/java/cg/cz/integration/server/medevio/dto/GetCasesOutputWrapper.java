/*
 * Wraps a case search response and maps each object of its data to a CaseWrapper, giving callers
 * typed cases through getCaseStream.
 */
package cg.cz.integration.server.medevio.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;
import cg.cz.integration.server.dto.GetCasesOutput;

import java.io.IOException;
import java.util.stream.Stream;

/**
 * The cases (patient requests) found by a search of the Medevio API.
 */
public class GetCasesOutputWrapper extends JsonApiCallResultWrapper implements GetCasesOutput {

    public GetCasesOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }

    /**
     * New CaseWrapper objects are built on every call, and the returned stream can be consumed
     * only once.
     */
    public Stream<CaseWrapper> getCaseStream() {
        return getDataStream().map(CaseWrapper::new);
    }
}
