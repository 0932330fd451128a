/*
 * Wraps the data object of one successful import item, as built by PatientImportItemOutputWrapper,
 * and reads its patientId field.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonObjectWrapper;

import org.json.JSONObject;

/**
 * The data of a successful import item: the id of the imported patient.
 */
public class ImportPatientsPatientOutputWrapper extends JsonObjectWrapper {

    public ImportPatientsPatientOutputWrapper(JSONObject json) {
        super(json);
    }

    public String getPatientId() {
        return getString("patientId");
    }
}
