/*
 * Reuses the import field rules, so null fields are left out of the update.
 */
package cg.cz.integration.server.dto;

/**
 * The patient fields to change; only those given are sent.
 */
public class PatientUpdate extends ImportPatientInput {

    /**
     * Pass null for each field that should stay unchanged.
     */
    public PatientUpdate(String firstName, String lastName, String birthNumber, String email) {
        super(firstName, lastName, birthNumber, email);
    }
}
