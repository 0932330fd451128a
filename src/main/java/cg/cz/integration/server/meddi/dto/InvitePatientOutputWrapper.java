/*
 * Holds the patient invitation response as a JsonApiCallResultWrapper; it adds nothing, so callers
 * read the result from its JSON.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;

import java.io.IOException;

/**
 * The result of inviting a patient.
 */
public class InvitePatientOutputWrapper extends JsonApiCallResultWrapper {

    public InvitePatientOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
