/*
 * Holds a patient documents response as a JsonApiCallResultWrapper without adding accessors;
 * callers read the data from its JSON.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;

import java.io.IOException;

/**
 * The documents of a patient.
 */
public class GetDocumentsOutputWrapper extends JsonApiCallResultWrapper {

    public GetDocumentsOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
