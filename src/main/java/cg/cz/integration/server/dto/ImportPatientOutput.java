package cg.cz.integration.server.dto;

/**
 * The output of a single patient import.
 */
public interface ImportPatientOutput extends IntegrationOutput {
}
