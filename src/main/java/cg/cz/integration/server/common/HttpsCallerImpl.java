/*
 * Sends requests through one shared HttpClient and turns every outcome into a ResponseWithStatus
 * rather than throwing. JSON bodies and raw file uploads share one send path and differ only in
 * the body publisher and the Content-Type.
 */
package cg.cz.integration.server.common;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublisher;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IHttpsCaller over java.net.http.HttpClient, which can also send PATCH.
 */
public class HttpsCallerImpl implements IHttpsCaller {

    private static final Logger logger = LoggerFactory.getLogger(HttpsCallerImpl.class);

    /**
     * One client is created per caller and serves every request.
     */
    private final HttpClient httpClient = HttpClient.newHttpClient();

    @Override
    public ResponseWithStatus invoke(String url, String method, Map<String, String> headers, String body) {
        // A null body sends no body at all.
        BodyPublisher publisher = (body == null) ? BodyPublishers.noBody() : BodyPublishers.ofString(body);
        return send(url, method, headers, publisher, "application/json");
    }

    @Override
    public ResponseWithStatus uploadFile(String url, String method, Map<String, String> headers, byte[] content) {
        return send(url, method, headers, BodyPublishers.ofByteArray(content), "application/octet-stream");
    }

    private ResponseWithStatus send(String url, String method, Map<String, String> headers, BodyPublisher publisher,
            String contentType) {
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(url))
                .method(method, publisher)
                .header("Content-Type", contentType);
        // The caller's headers are added after Content-Type.
        headers.forEach(builder::header);
        try {
            HttpResponse<String> response = httpClient.send(builder.build(), BodyHandlers.ofString());
            // A non-2xx status is returned like any other response; the wrapper decides whether it
            // is an error.
            return new ResponseWithStatus(response.statusCode(), response.body(), null);
        } catch (IOException e) {
            logger.error(String.format("Chyba při volání %s %s. %s", method, url, e));
            // Status 0 with a null payload marks a failed exchange, and the exception travels with
            // it.
            return new ResponseWithStatus(0, null, e);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so code further up can still see the interrupt.
            Thread.currentThread().interrupt();
            // The interrupt is wrapped as an InterruptedIOException, so callers handle it like any
            // other IOException.
            return new ResponseWithStatus(0, null, new InterruptedIOException(e.getMessage()));
        }
    }
}
