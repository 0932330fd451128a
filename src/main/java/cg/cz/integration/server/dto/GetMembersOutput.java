package cg.cz.integration.server.dto;

/**
 * The output of a clinic members search.
 */
public interface GetMembersOutput extends IntegrationOutput {
}
