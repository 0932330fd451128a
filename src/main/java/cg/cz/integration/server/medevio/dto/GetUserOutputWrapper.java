/*
 * Holds the signed-in user response and exposes it as GetUserOutput; it is chosen only when the
 * system name is exactly medevio.
 */
package cg.cz.integration.server.medevio.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;
import cg.cz.integration.server.dto.GetUserOutput;

import java.io.IOException;

/**
 * The signed-in user, as the Medevio API gives it.
 */
public class GetUserOutputWrapper extends JsonApiCallResultWrapper implements GetUserOutput {

    public GetUserOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
