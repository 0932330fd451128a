/*
 * Holds an outbound references response and exposes it through GetOutboundReferencesOutput;
 * WrapperFactoryImplTest expects this class for every system name, including null.
 */
package cg.cz.integration.server.medevio.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;
import cg.cz.integration.server.dto.GetOutboundReferencesOutput;

import java.io.IOException;

/**
 * Outbound references, as the Medevio API gives them.
 */
public class GetOutboundReferencesOutputWrapper extends JsonApiCallResultWrapper implements GetOutboundReferencesOutput {

    public GetOutboundReferencesOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
