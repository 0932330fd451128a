/*
 * Reuses ImportPatientsOutputWrapper so getJobId reads the update job's id in the same way, while
 * also presenting the result as UpdatePatientsOutput.
 */
package cg.cz.integration.server.medevio.dto;

import cg.cz.integration.server.common.ResponseWithStatus;
import cg.cz.integration.server.dto.UpdatePatientsOutput;

import java.io.IOException;

/**
 * The bulk update job started by the Medevio API; it runs as a bulk import job.
 */
public class UpdatePatientsOutputWrapper extends ImportPatientsOutputWrapper implements UpdatePatientsOutput {

    public UpdatePatientsOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
