/*
 * The item list is meant to be read once the job is no longer reporting 202.
 */
package cg.cz.integration.server.dto;

import cg.cz.integration.server.meddi.dto.PatientImportItemOutputWrapper;

import java.util.List;

/**
 * The state of a bulk import job and, once it is finished, one item per imported patient.
 */
public interface ImportPatientsResultOutput extends IntegrationOutput {

    /**
     * Example.java pairs the item at each index with the patient sent at the same index.
     */
    List<PatientImportItemOutputWrapper> getItems();
}
