/*
 * Implements the mapping over one caller-owned JDBC connection. Every write goes through merge,
 * which writes all columns, so fields a method does not pass are set to NULL. Each call prepares
 * its own statement and closes it.
 */
package cg.cz.integration.repository;

import cg.cz.integration.server.meddi.dto.PatientImportItemOutputWrapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * IRepository over JDBC: one row of patient_mapping per integration system, prac and pac. Each
 * write replaces the row, so a later success clears a stored problem.
 */
public class RepositoryImpl implements IRepository {

    private final Connection connection;

    public RepositoryImpl(Connection connection) {
        this.connection = connection;
    }

    @Override
    public String lookupPatientId(String integrationSystem, String prac, String pac) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT patient_id FROM patient_mapping WHERE integration_system = ? AND prac = ? AND pac = ?")) {
            statement.setString(1, integrationSystem);
            statement.setString(2, prac);
            statement.setString(3, pac);
            try (ResultSet resultSet = statement.executeQuery()) {
                // The key columns allow at most one row, so the first row is the answer; no row
                // gives null.
                return resultSet.next() ? resultSet.getString(1) : null;
            }
        }
    }

    @Override
    public void assignPatient(String integrationSystem, String prac, String zam, String pac, String patientId) throws SQLException {
        // Passing nulls clears any stored update time, problem and job id for this patient.
        merge(integrationSystem, prac, zam, pac, patientId, null, null, null);
    }

    @Override
    public void setPatientUpdate(String integrationSystem, String prac, String zam, String pac, String patientId,
            Timestamp updated) throws SQLException {
        // A successful update clears any problem and job id stored earlier.
        merge(integrationSystem, prac, zam, pac, patientId, updated, null, null);
    }

    @Override
    public void setPatientProblem(String integrationSystem, String prac, String zam, String pac, String patientId,
            PatientImportItemOutputWrapper patientImportItem, Timestamp updated, String jobId) throws SQLException {
        // The problem column holds the item's JSON as text.
        merge(integrationSystem, prac, zam, pac, patientId, updated, patientImportItem.toJson().toString(), jobId);
    }

    private void merge(String integrationSystem, String prac, String zam, String pac, String patientId,
            Timestamp updated, String problem, String jobId) throws SQLException {
        // The MERGE with KEY columns updates the row whose integration_system, prac and pac match,
        // or inserts a new row when none match.
        try (PreparedStatement statement = connection.prepareStatement(
                "MERGE INTO patient_mapping (integration_system, prac, pac, zam, patient_id, updated, problem, job_id)"
                + " KEY (integration_system, prac, pac) VALUES (?, ?, ?, ?, ?, ?, ?, ?)")) {
            statement.setString(1, integrationSystem);
            statement.setString(2, prac);
            statement.setString(3, pac);
            statement.setString(4, zam);
            statement.setString(5, patientId);
            // A null timestamp is stored as SQL NULL.
            statement.setTimestamp(6, updated);
            statement.setString(7, problem);
            statement.setString(8, jobId);
            statement.executeUpdate();
        }
    }
}
