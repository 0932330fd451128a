/*
 * Wraps the response of createPrescription, with the status and payload handling of the base
 * wrapper.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;

import java.io.IOException;

/**
 * The stored prescription.
 */
public class CreatePrescriptionOutputWrapper extends JsonApiCallResultWrapper {

    /**
     * Throws the exchange's IOException when the request itself failed.
     */
    public CreatePrescriptionOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
