/*
 * Turns the items array of a bulk import job into PatientImportItemOutputWrapper objects, one per
 * patient, reusing the meddi item wrapper for the medevio job result.
 */
package cg.cz.integration.server.medevio.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;
import cg.cz.integration.server.dto.ImportPatientsResultOutput;
import cg.cz.integration.server.meddi.dto.PatientImportItemOutputWrapper;
import cg.cz.support.JSONHelper;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;

/**
 * A bulk import job of the Medevio API with its per-patient items.
 */
public class ImportPatientsResultOutputWrapper extends JsonApiCallResultWrapper implements ImportPatientsResultOutput {

    public ImportPatientsResultOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }

    /**
     * The items in the order of the imported patients; none before the job is finished.
     */
    @Override
    public List<PatientImportItemOutputWrapper> getItems() {
        JSONObject data = getData();
        // A missing data object or items array becomes an empty list through objectStream. Each
        // call builds a new list, so adding to it or removing from it leaves the JSON as it is. An
        // item that is not an object throws JSONException.
        return JSONHelper.objectStream((data == null) ? null : data.optJSONArray("items"))
                .map(PatientImportItemOutputWrapper::new)
                .collect(Collectors.toList());
    }
}
