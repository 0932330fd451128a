/*
 * Reads and writes the mapping kept per integration system, prac and pac. The write methods differ
 * only in which extra columns they fill.
 */
package cg.cz.integration.repository;

import cg.cz.integration.server.meddi.dto.PatientImportItemOutputWrapper;

import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * The local mapping of a clinic's patients (pac) to the ids of an integrated system.
 */
public interface IRepository {

    /**
     * The mapped patient id, or null when the patient has none.
     */
    String lookupPatientId(String integrationSystem, String prac, String pac) throws SQLException;

    /**
     * Stores the id with no update time, problem or job.
     */
    void assignPatient(String integrationSystem, String prac, String zam, String pac, String patientId) throws SQLException;

    /**
     * Stores the id together with the time the patient was last updated.
     */
    void setPatientUpdate(String integrationSystem, String prac, String zam, String pac, String patientId,
            Timestamp updated) throws SQLException;

    /**
     * Stores the failed import item with its job id, so the problem can be traced back to the job
     * that reported it.
     */
    void setPatientProblem(String integrationSystem, String prac, String zam, String pac, String patientId,
            PatientImportItemOutputWrapper patientImportItem, Timestamp updated, String jobId) throws SQLException;
}
