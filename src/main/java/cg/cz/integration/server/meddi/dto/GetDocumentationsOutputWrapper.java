/*
 * Holds a documentations response and turns each object of its data into a
 * DocumentationFolderWrapper, so callers get typed folders instead of raw JSON.
 */
package cg.cz.integration.server.meddi.dto;

import cg.cz.integration.client.JsonApiCallResultWrapper;
import cg.cz.integration.server.common.ResponseWithStatus;

import java.io.IOException;
import java.util.stream.Stream;

/**
 * The documentation folders of a patient.
 */
public class GetDocumentationsOutputWrapper extends JsonApiCallResultWrapper {

    public GetDocumentationsOutputWrapper(ResponseWithStatus responseWithStatus) throws IOException {
        super(responseWithStatus);
    }

    /**
     * New wrappers are built on every call, and the returned stream can be consumed only once, so
     * call again to walk the folders a second time.
     */
    public Stream<DocumentationFolderWrapper> getDocumentationFolderStream() {
        return getDataStream().map(DocumentationFolderWrapper::new);
    }
}
