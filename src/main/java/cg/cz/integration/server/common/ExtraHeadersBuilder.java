/*
 * Turns the resolved API key into the Authorization header that callers add to each request.
 */
package cg.cz.integration.server.common;

import cg.cz.integration.g2ais.IntegrationValues;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the headers every API request carries: the API key as a bearer token.
 */
public class ExtraHeadersBuilder {

    private final ApiKeyResolverImpl apiKeyResolver;

    public ExtraHeadersBuilder(ApiKeyResolverImpl apiKeyResolver) {
        this.apiKeyResolver = apiKeyResolver;
    }

    /**
     * The key is resolved on every call, so a property changed at run time takes effect on the
     * next request.
     */
    public Map<String, String> buildExtraHeaders(IntegrationValues integrationValues) {
        Map<String, String> headers = new HashMap<>();
        String apiKey = apiKeyResolver.resolveApiKey();
        // Without a key, the map is empty and no Authorization header is sent.
        if (apiKey != null) {
            headers.put("Authorization", "Bearer " + apiKey);
        }
        return headers;
    }
}
