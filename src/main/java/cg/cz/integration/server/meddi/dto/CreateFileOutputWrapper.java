/*
 * Wraps the response of createFile; its id is what uploadFile takes as fileId.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;

import java.io.IOException;

/**
 * The documentation file created by createFile.
 */
public class CreateFileOutputWrapper extends JsonApiCallResultWrapper {

    /**
     * Throws the exchange's IOException when the request itself failed.
     */
    public CreateFileOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
