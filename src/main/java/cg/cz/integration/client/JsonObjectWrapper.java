/*
 * Holds one JSON object that subclasses read through null-returning accessors.
 */
package cg.cz.integration.client;

import org.json.JSONObject;

/**
 * The base of wrappers over one JSON object of a payload.
 */
public class JsonObjectWrapper {

    private final JSONObject json;

    public JsonObjectWrapper(JSONObject json) {
        this.json = json;
    }

    /**
     * The value under key as text, or null when it is missing.
     */
    protected String getString(String key) {
        // A missing key gives null rather than a JSONException.
        return json.optString(key, null);
    }

    public JSONObject toJson() {
        return json;
    }
}
