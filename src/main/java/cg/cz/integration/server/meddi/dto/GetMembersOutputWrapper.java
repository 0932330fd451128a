/*
 * Holds a workplace members response and exposes it through GetMembersOutput; all behaviour comes
 * from JsonApiCallResultWrapper, whose IOException the constructor passes on unchanged.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;
import cg.cz.integration.server.dto.GetMembersOutput;

import java.io.IOException;

/**
 * The members of a workplace, for the meddi system.
 */
public class GetMembersOutputWrapper extends JsonApiCallResultWrapper implements GetMembersOutput {

    public GetMembersOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
