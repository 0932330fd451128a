/*
 * Holds a single patient response and exposes it through GetPatientOutput; all parsing and status
 * handling come from JsonApiCallResultWrapper.
 */
package cg.cz.integration.server.medevio.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;
import cg.cz.integration.server.dto.GetPatientOutput;

import java.io.IOException;

/**
 * One patient, as the Medevio API gives it.
 */
public class GetPatientOutputWrapper extends JsonApiCallResultWrapper implements GetPatientOutput {

    public GetPatientOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
