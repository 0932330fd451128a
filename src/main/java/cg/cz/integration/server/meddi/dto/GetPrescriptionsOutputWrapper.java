/*
 * Holds a patient prescriptions response as a JsonApiCallResultWrapper; it adds nothing, so the
 * type only records which call the response came from.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;

import java.io.IOException;

/**
 * The prescriptions of a patient.
 */
public class GetPrescriptionsOutputWrapper extends JsonApiCallResultWrapper {

    public GetPrescriptionsOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
