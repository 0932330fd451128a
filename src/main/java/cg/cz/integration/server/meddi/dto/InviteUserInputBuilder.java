/*
 * Builds the JSON request body of a member invitation from three strings fixed at construction.
 */
package cg.cz.integration.server.meddi.dto;

import org.json.JSONObject;

/**
 * The body of a member invitation.
 */
public class InviteUserInputBuilder {

    private final String firstName;

    private final String lastName;

    private final String email;

    public InviteUserInputBuilder(String firstName, String lastName, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    @Override
    public String toString() {
        // A null field is left out of the body, because JSONObject.put removes the key when the
        // value is null; the order of keys in the text is not fixed.
        return new JSONObject()
                .put("firstName", firstName)
                .put("lastName", lastName)
                .put("email", email)
                .toString();
    }
}
