/*
 * Holds a documentation files response as a JsonApiCallResultWrapper; it adds no accessors, so
 * callers read the files from the parsed JSON themselves.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;

import java.io.IOException;

/**
 * The files of one documentation folder.
 */
public class GetDocumentationFilesOutputWrapper extends JsonApiCallResultWrapper {

    public GetDocumentationFilesOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }
}
