/*
 * The job id returned here is what importPatientsResult polls.
 */
package cg.cz.integration.server.dto;

/**
 * The output of starting a bulk patient import.
 */
public interface ImportPatientsOutput extends IntegrationOutput {

    String getJobId();
}
