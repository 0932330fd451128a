/*
 * Holds one patient's fields and turns them into the JSON object sent for that patient.
 */
package cg.cz.integration.server.dto;

import org.json.JSONObject;

/**
 * The fields of one patient sent to the API; a null field is left out of the JSON.
 */
public class ImportPatientInput {

    private final String firstName;

    private final String lastName;

    private final String birthNumber;

    private final String email;

    public ImportPatientInput(String firstName, String lastName, String birthNumber, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthNumber = birthNumber;
        this.email = email;
    }

    /**
     * In org.json, put with a null value removes the key, so null fields never appear; with only
     * firstName "A" set, this gives {"firstName":"A"}.
     */
    public JSONObject build() {
        return new JSONObject()
                .put("firstName", firstName)
                .put("lastName", lastName)
                .put("birthNumber", birthNumber)
                .put("email", email);
    }

    @Override
    public String toString() {
        // Text form is the JSON, which allows a logged body to be compared with what was sent.
        return build().toString();
    }
}
