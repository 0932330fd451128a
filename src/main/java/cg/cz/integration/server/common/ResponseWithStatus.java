/*
 * Carries the outcome of one exchange to the output wrappers.
 */
package cg.cz.integration.server.common;

import java.io.IOException;

/**
 * The status code and payload of one HTTP exchange, or the IOException that ended it.
 */
public class ResponseWithStatus {

    private final int statusCode;

    private final String payload;

    /**
     * When this is non-null, HttpsCallerImpl has set the status code to 0 and the payload to null.
     */
    private final IOException ioException;

    public ResponseWithStatus(int statusCode, String payload, IOException ioException) {
        this.statusCode = statusCode;
        this.payload = payload;
        this.ioException = ioException;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getPayload() {
        return payload;
    }

    public IOException getIoException() {
        return ioException;
    }
}
