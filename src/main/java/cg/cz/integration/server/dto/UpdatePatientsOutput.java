/*
 * The job id returned here identifies the bulk update job.
 */
package cg.cz.integration.server.dto;

/**
 * The output of starting a bulk patient update.
 */
public interface UpdatePatientsOutput extends IntegrationOutput {

    String getJobId();
}
