package cg.cz.integration.server.dto;

/**
 * The output of an outbound references search.
 */
public interface GetOutboundReferencesOutput extends IntegrationOutput {
}
