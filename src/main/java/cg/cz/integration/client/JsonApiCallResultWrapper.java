/*
 * Turns one ResponseWithStatus into a parsed result that every typed output wrapper extends. The
 * constructor either throws the exchange's IOException or keeps the status code and the payload
 * parsed as a JSONObject. The error flag, the status text and the error object are all derived
 * from those two fields. Subclasses read the payload through getData and getDataStream.
 */
package cg.cz.integration.client;

import cg.cz.integration.server.common.ResponseWithStatus;
import cg.cz.integration.server.dto.IntegrationOutput;
import cg.cz.support.JSONHelper;

import java.io.IOException;
import java.util.stream.Stream;

import org.json.JSONObject;

/**
 * The base of every output wrapper: the status code and the parsed JSON payload of one response.
 * A response that carries an IOException makes the constructor throw it.
 */
public class JsonApiCallResultWrapper implements IntegrationOutput {

    private final int statusCode;

    private final JSONObject json;

    public JsonApiCallResultWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        // A failed exchange surfaces as an exception here, so no wrapper ever holds status 0 from
        // a transport failure.
        if (responseWithStatus.getIoException() != null) {
            throw responseWithStatus.getIoException();
        }
        this.statusCode = responseWithStatus.getStatusCode();
        String payload = responseWithStatus.getPayload();
        // A null or empty body is parsed as "{}", so the accessors return null or an empty stream
        // instead of failing; a body that is not a JSON object makes the constructor throw a
        // JSONException.
        this.json = new JSONObject((payload == null || payload.isEmpty()) ? "{}" : payload);
    }

    /**
     * The "data" object of the payload, or null.
     */
    protected JSONObject getData() {
        return json.optJSONObject("data");
    }

    /**
     * The objects of the payload's "data" array; none when it is missing.
     */
    protected Stream<JSONObject> getDataStream() {
        // A missing "data" array or one that is not an array is passed on as null.
        return JSONHelper.objectStream(json.optJSONArray("data"));
    }

    @Override
    public String getIntegrationSystem() {
        return null;
    }

    @Override
    public String getStatus() {
        return getIsError() ? "ERROR" : "OK";
    }

    @Override
    public Boolean getIsError() {
        // Only 200 to 299 count as success: 202 from a running import is not an error, while 404
        // is.
        return statusCode < 200 || statusCode > 299;
    }

    @Override
    public JSONObject getError() {
        return json.optJSONObject("error");
    }

    @Override
    public Integer getStatusCode() {
        return statusCode;
    }

    @Override
    public String getPrac() {
        return null;
    }

    @Override
    public String getZam() {
        return null;
    }

    @Override
    public void validate() {

    }

    @Override
    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return statusCode + " " + json;
    }
}
