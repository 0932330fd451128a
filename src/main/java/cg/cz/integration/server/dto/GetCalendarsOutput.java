package cg.cz.integration.server.dto;

/**
 * The output of the calendar page.
 */
public interface GetCalendarsOutput extends IntegrationOutput {
}
