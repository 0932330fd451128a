/*
 * Holds the response to a file upload as a JsonApiCallResultWrapper; nothing is added beyond
 * marking which call produced it.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;

import java.io.IOException;

/**
 * The file as filled by uploadFile.
 */
public class UploadFileOutputWrapper extends JsonApiCallResultWrapper {

    public UploadFileOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
