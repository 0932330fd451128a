package cg.cz.integration.server.dto;

/**
 * The output of a treatment plans search.
 */
public interface GetTreatmentPlansOutput extends IntegrationOutput {
}
