package cg.cz.integration.server.dto;

/**
 * The output of a workplaces search.
 */
public interface GetWorkplacesOutput extends IntegrationOutput {
}
