/*
 * Holds the response to a patient update as a JsonApiCallResultWrapper; it adds nothing, so
 * callers read the changed patient from its JSON.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;

import java.io.IOException;

/**
 * The patient as changed by updatePatient.
 */
public class UpdatePatientOutputWrapper extends JsonApiCallResultWrapper {

    public UpdatePatientOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
