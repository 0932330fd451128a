/*
 * Builds an absolute https URL from a host and a path whose placeholders are replaced by parameter
 * values.
 */
package cg.cz.integration.server.common;

import java.util.Map;
import java.util.Set;

/**
 * Builds request URLs from a host and a path with ":name" placeholders.
 */
public final class MeddiHelper {

    private MeddiHelper() {
    }

    public static String buildTargetUrl(String host, String path, Set<Map.Entry<String, String>> params) {
        String result = path;
        if (params != null) {
            for (Map.Entry<String, String> param : params) {
                result = result.replace(param.getKey(), param.getValue());
            }
        }
        // Null params leave the path as it is; the host must not include a scheme.
        return "https://" + host + result;
    }
}
