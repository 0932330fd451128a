/*
 * Sends one request and returns its status and payload, or the IOException that ended it.
 */
package cg.cz.integration.server.common;

import java.util.Map;

/**
 * Sends one HTTPS request. A failed exchange comes back inside the ResponseWithStatus.
 */
public interface IHttpsCaller {

    ResponseWithStatus invoke(String url, String method, Map<String, String> headers, String body);

    /**
     * The body goes out as raw bytes rather than text.
     */
    ResponseWithStatus uploadFile(String url, String method, Map<String, String> headers, byte[] content);
}
