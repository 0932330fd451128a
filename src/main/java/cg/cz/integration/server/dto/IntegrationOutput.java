/*
 * Adds status, error flag, error object and status code to the data-object contract.
 */
package cg.cz.integration.server.dto;

import org.json.JSONObject;

/**
 * The result of one API call: its status, and the error it carries, if any.
 */
public interface IntegrationOutput extends IntegrationDto {

    String getStatus();

    Boolean getIsError();

    JSONObject getError();

    Integer getStatusCode();
}
