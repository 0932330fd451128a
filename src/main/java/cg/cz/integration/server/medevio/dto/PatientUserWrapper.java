/*
 * Exposes the patient object of a case through PatientUser, reading the name parts and birth
 * number by key; CaseWrapper creates it only when the case has a patient object.
 */
package cg.cz.integration.server.medevio.dto;

import cg.cz.integration.client.JsonObjectWrapper;
import cg.cz.integration.server.dto.PatientUser;

import org.json.JSONObject;

/**
 * The patient of a Medevio case.
 */
public class PatientUserWrapper extends JsonObjectWrapper implements PatientUser {

    public PatientUserWrapper(JSONObject json) {
        super(json);
    }

    @Override
    public String getFirstName() {
        return getString("firstName");
    }

    @Override
    public String getLastName() {
        return getString("lastName");
    }

    @Override
    public String getBirthNumber() {
        return getString("birthNumber");
    }
}
