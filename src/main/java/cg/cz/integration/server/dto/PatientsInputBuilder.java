/*
 * Collects patient objects in the order they are added and renders the body.
 */
package cg.cz.integration.server.dto;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The body of a bulk import: the patients in the order they are added.
 */
public class PatientsInputBuilder {

    /**
     * Protected so that PatientsUpdateBuilder appends its own entries to the same array.
     */
    protected final JSONArray patients = new JSONArray();

    public PatientsInputBuilder addPatient(ImportPatientInput patient) {
        patients.put(patient.build());
        return this;
    }

    @Override
    public String toString() {
        // The body has the form {"patients":[...]}.
        return new JSONObject().put("patients", patients).toString();
    }
}
