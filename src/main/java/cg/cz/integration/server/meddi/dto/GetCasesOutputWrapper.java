/*
 * Passes a case search response straight to JsonApiCallResultWrapper and exposes it as
 * GetCasesOutput; unlike the medevio class of the same name, it adds no typed access to the cases.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;
import cg.cz.integration.server.dto.GetCasesOutput;

import java.io.IOException;

/**
 * A case search result, for the meddi system.
 */
public class GetCasesOutputWrapper extends JsonApiCallResultWrapper implements GetCasesOutput {

    public GetCasesOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
