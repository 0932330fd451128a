package cg.cz.integration.server.dto;

/**
 * The output of a patient read.
 */
public interface GetPatientOutput extends IntegrationOutput {
}
