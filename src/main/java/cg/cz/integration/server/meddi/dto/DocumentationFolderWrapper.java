/*
 * Reads the id field of one object from a documentations response; all other fields stay in the
 * JSON handed to the superclass.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonObjectWrapper;

import org.json.JSONObject;

/**
 * One documentation folder of a patient.
 */
public class DocumentationFolderWrapper extends JsonObjectWrapper {

    public DocumentationFolderWrapper(JSONObject json) {
        super(json);
    }

    public String getId() {
        return getString("id");
    }
}
