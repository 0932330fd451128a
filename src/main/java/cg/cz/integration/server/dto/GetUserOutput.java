package cg.cz.integration.server.dto;

/**
 * The output of the signed-in user read.
 */
public interface GetUserOutput extends IntegrationOutput {
}
