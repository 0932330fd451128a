/*
 * Adds entries that include the target patient id to the same patients array.
 */
package cg.cz.integration.server.dto;

/**
 * The body of a bulk update: each patient carries the id of the stored patient it changes.
 */
public class PatientsUpdateBuilder extends PatientsInputBuilder {

    public PatientsUpdateBuilder addPatient(String patientId, PatientUpdate patient) {
        // The id is added to the update's JSON before the entry is appended, so an entry with only
        // lastName "B" becomes {"lastName":"B","id":patientId}.
        patients.put(patient.build().put("id", patientId));
        return this;
    }
}
