/*
 * Wraps a calendar page URL as if it were an API response, so it passes through the same output
 * types as results that were actually fetched.
 */
package cg.cz.integration.server.medevio;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;
import cg.cz.integration.server.dto.GetCalendarsOutput;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Gives the URL of the clinic's calendar page as a successful output; no request is made for it.
 */
public class GetCalendarsOutputAdaptor extends JsonApiCallResultWrapper implements GetCalendarsOutput {

    public GetCalendarsOutputAdaptor(final String url) throws IOException {
        // Builds a status-200 response whose body is {"url": url}; a null url leaves the key out,
        // because JSONObject.put removes a key on null.
        super(new ResponseWithStatus(200, new JSONObject().put("url", url).toString(), null));
    }
}
