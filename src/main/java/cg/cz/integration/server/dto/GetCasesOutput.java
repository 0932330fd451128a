package cg.cz.integration.server.dto;

/**
 * The output of a case search.
 */
public interface GetCasesOutput extends IntegrationOutput {
}
