/*
 * Holds the workplaces response and exposes it as GetWorkplacesOutput without adding accessors;
 * WrapperFactoryImplTest expects this class whenever the system name is anything other than
 * exactly medevio.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;
import cg.cz.integration.server.dto.GetWorkplacesOutput;

import java.io.IOException;

/**
 * The workplaces of the signed-in user, for the meddi system.
 */
public class GetWorkplacesOutputWrapper extends JsonApiCallResultWrapper implements GetWorkplacesOutput {

    public GetWorkplacesOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
