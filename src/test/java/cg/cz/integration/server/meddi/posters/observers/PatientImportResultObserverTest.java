/*
 * Checks PatientImportResultObserver against a fresh in-memory H2 database built from schema.sql.
 * A success item maps a pac to the imported patient id for one system. A failure stores the item
 * JSON with its job id and time. A later success clears that record, and a further success leaves
 * the first mapping in place.
 */
package cg.cz.integration.server.meddi.posters.observers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cg.cz.integration.repository.RepositoryImpl;
import cg.cz.integration.server.meddi.dto.PatientImportItemOutputWrapper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PatientImportResultObserverTest {

    private static final Timestamp UPDATED = Timestamp.valueOf("2026-12-15 10:00:00");

    private Connection connection;

    private RepositoryImpl repository;

    private PatientImportResultObserver observer;

    @BeforeEach
    void openDatabase() throws SQLException {
        // Each test opens its own in-memory database named observer, which lasts until this
        // connection is closed; the INIT script creates the tables first.
        connection = DriverManager.getConnection("jdbc:h2:mem:observer;INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
        repository = new RepositoryImpl(connection);
        // The observer is bound to the system medevio and to prac-1, so the lookups below must use
        // the same system and prac to find its rows.
        observer = new PatientImportResultObserver("prac-1", "zam-1", repository, "medevio");
    }

    @AfterEach
    void closeDatabase() throws SQLException {
        connection.close();
    }

    @Test
    void successMapsPacToTheImportedPatient() throws SQLException {
        observer.process("1001", success("pat-1"), UPDATED, "job-1");
        assertEquals("pat-1", repository.lookupPatientId("medevio", "prac-1", "1001"));
        // Mappings are kept per system, so another system name finds nothing for the same prac and
        // pac.
        assertNull(repository.lookupPatientId("other", "prac-1", "1001"));
    }

    @Test
    void problemIsStoredUntilASuccessAndAMappingIsOnlyUpdated() throws SQLException {
        PatientImportItemOutputWrapper failure = new PatientImportItemOutputWrapper(
                new JSONObject().put("error", new JSONObject().put("message", "lastName required")));
        observer.process("1001", failure, UPDATED, "job-1");
        assertNull(repository.lookupPatientId("medevio", "prac-1", "1001"));
        // A failure stores the whole item JSON as the problem, together with the job id and the
        // update time.
        assertEquals(failure.toJson().toString() + " job-1 " + UPDATED, row("1001"));

        observer.process("1001", success("pat-1"), UPDATED, "job-2");
        // After a success, the row's problem, job id and time are all null.
        assertEquals("null null null", row("1001"));

        // A second success for the same pac with another patient id keeps pat-1 and only sets the
        // update time.
        observer.process("1001", success("pat-other"), UPDATED, "job-3");
        assertEquals("pat-1", repository.lookupPatientId("medevio", "prac-1", "1001"));
        assertEquals("null null " + UPDATED, row("1001"));
    }

    private static PatientImportItemOutputWrapper success(String patientId) {
        return new PatientImportItemOutputWrapper(new JSONObject().put("data", new JSONObject().put("patientId", patientId)));
    }

    /** The problem, job id and update time stored for pac. */
    private String row(String pac) throws SQLException {
        PreparedStatement statement = connection.prepareStatement("SELECT problem, job_id, updated FROM patient_mapping WHERE pac = ?");
        statement.setString(1, pac);
        try (ResultSet resultSet = statement.executeQuery()) {
            resultSet.next();
            // Null columns are printed as the word null, so a cleared row reads as null null null.
            return resultSet.getString(1) + " " + resultSet.getString(2) + " " + resultSet.getTimestamp(3);
        }
    }
}
