/*
 * Holds the response to a member invitation as a JsonApiCallResultWrapper; nothing is added, so
 * callers read the new member from its JSON.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;

import java.io.IOException;

/**
 * The member added by an invitation.
 */
public class InviteUserOutputWrapper extends JsonApiCallResultWrapper {

    public InviteUserOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
