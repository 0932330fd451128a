/*
 * Reads one item of a bulk import result; ImportPatientsResultOutputWrapper creates one of these
 * for each item of a job.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonObjectWrapper;

import org.json.JSONObject;

/**
 * The outcome of importing one patient of a bulk import job.
 */
public class PatientImportItemOutputWrapper extends JsonObjectWrapper {

    public PatientImportItemOutputWrapper(JSONObject json) {
        super(json);
    }

    /**
     * An ImportPatientsPatientOutputWrapper for a success, else the item's error (null when it
     * has none).
     */
    public Object getData() {
        // When both data and error are present, data wins. A data value that is not an object
        // counts as absent, so the error is returned instead.
        JSONObject data = toJson().optJSONObject("data");
        return (data == null) ? toJson().optJSONObject("error") : new ImportPatientsPatientOutputWrapper(data);
    }
}
