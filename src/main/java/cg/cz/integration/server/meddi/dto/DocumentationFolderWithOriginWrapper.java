/*
 * Pairs a folder wrapper with an origin string. getId reads through to the wrapped folder, so a
 * null folder only fails when getId is called, not when the pair is built.
 */
package cg.cz.integration.server.meddi.dto;

/**
 * A documentation folder tagged with the documentation it comes from.
 */
public class DocumentationFolderWithOriginWrapper {

    private final DocumentationFolderWrapper folder;

    private final String origin;

    public DocumentationFolderWithOriginWrapper(DocumentationFolderWrapper folder, String origin) {
        this.folder = folder;
        this.origin = origin;
    }

    public String getId() {
        return folder.getId();
    }

    public String getOrigin() {
        return origin;
    }
}
