/*
 * A link attached to a case or event.
 */
package cg.cz.integration.server.dto;

/**
 * A link attached to a case.
 */
public interface Link {

    String getUrl();
}
