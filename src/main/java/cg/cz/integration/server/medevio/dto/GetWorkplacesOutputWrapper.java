/*
 * Holds the clinics response and exposes it as GetWorkplacesOutput, adding no accessors; the
 * factory picks it only for the exact system name medevio.
 */
package cg.cz.integration.server.medevio.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;
import cg.cz.integration.server.dto.GetWorkplacesOutput;

import java.io.IOException;

/**
 * The clinics of the signed-in user, as the Medevio API gives them.
 */
public class GetWorkplacesOutputWrapper extends JsonApiCallResultWrapper implements GetWorkplacesOutput {

    public GetWorkplacesOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
