/*
 * Holds a treatment plans response and exposes it through GetTreatmentPlansOutput;
 * WrapperFactoryImplTest expects this class whatever the system name is.
 */
package cg.cz.integration.server.medevio.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;
import cg.cz.integration.server.dto.GetTreatmentPlansOutput;

import java.io.IOException;

/**
 * Treatment plans, as the Medevio API gives them.
 */
public class GetTreatmentPlansOutputWrapper extends JsonApiCallResultWrapper implements GetTreatmentPlansOutput {

    public GetTreatmentPlansOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
