/*
 * Holds the response to restoring a deleted patient as a JsonApiCallResultWrapper; it adds nothing
 * beyond marking which call produced it.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;

import java.io.IOException;

/**
 * The result of restoring a deleted patient.
 */
public class UndeletePatientOutputWrapper extends JsonApiCallResultWrapper {

    public UndeletePatientOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
