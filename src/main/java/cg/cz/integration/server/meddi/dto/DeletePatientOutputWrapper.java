/*
 * Wraps the response of deletePatient, with the status and payload handling of the base wrapper.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;

import java.io.IOException;

/**
 * The result of deleting a patient.
 */
public class DeletePatientOutputWrapper extends JsonApiCallResultWrapper {

    public DeletePatientOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
