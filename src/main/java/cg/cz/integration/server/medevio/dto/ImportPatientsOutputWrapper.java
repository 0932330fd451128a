/*
 * Reads the job id from the response that starts a bulk import; UpdatePatientsOutputWrapper
 * inherits this so it can read its own job id the same way.
 */
package cg.cz.integration.server.medevio.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;
import cg.cz.integration.server.dto.ImportPatientsOutput;

import java.io.IOException;

import org.json.JSONObject;

/**
 * The bulk import job started by the Medevio API.
 */
public class ImportPatientsOutputWrapper extends JsonApiCallResultWrapper implements ImportPatientsOutput {

    public ImportPatientsOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }

    @Override
    public String getJobId() {
        JSONObject data = getData();
        // Gives null when there is no data object or no id. optString turns a non-string id such
        // as 42 into "42".
        return (data == null) ? null : data.optString("id", null);
    }
}
