/*
 * Wraps the response of createFolder, with the status and payload handling of the base wrapper.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;

import java.io.IOException;

/**
 * The result of createFolder.
 */
public class CreateFolderOutputWrapper extends JsonApiCallResultWrapper {

    public CreateFolderOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
