/*
 * What every data object of an integrated system can report and turn into JSON.
 */
package cg.cz.integration.server.dto;

import org.json.JSONObject;

/**
 * What every data object of an integrated system gives: its origin and its JSON form.
 */
public interface IntegrationDto {

    String getIntegrationSystem();

    String getPrac();

    String getZam();

    void validate();

    JSONObject toJson();
}
