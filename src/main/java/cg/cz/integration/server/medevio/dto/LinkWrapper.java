/*
 * Exposes the url field of one case link through the Link interface; CaseWrapper builds these from
 * its links array.
 */
package cg.cz.integration.server.medevio.dto;

import cg.cz.integration.client.JsonObjectWrapper;
import cg.cz.integration.server.dto.Link;

import org.json.JSONObject;

/**
 * A link of a Medevio case.
 */
public class LinkWrapper extends JsonObjectWrapper implements Link {

    public LinkWrapper(JSONObject json) {
        super(json);
    }

    @Override
    public String getUrl() {
        return getString("url");
    }
}
