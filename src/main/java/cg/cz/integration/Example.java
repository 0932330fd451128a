/*
 * Runs a bulk patient import from the command line, then records each outcome and prints each
 * mapped patient's data. The patients come from a JSON array file and are posted as one import
 * job, and the job is polled until it is no longer 202. Each result item is paired with the file
 * entry at the same index and handed to PatientImportResultObserver, which writes through the
 * repository on one JDBC connection. Only after that connection is closed is each mapped patient
 * id loaded, to print its counts and events. The order matters: the import job, then polling, then
 * recording, then loading.
 */
package cg.cz.integration;

import cg.cz.integration.g2ais.IntegrationValues;
import cg.cz.integration.repository.IRepository;
import cg.cz.integration.repository.RepositoryImpl;
import cg.cz.integration.server.common.HttpsCallerImpl;
import cg.cz.integration.server.common.NowGenerator;
import cg.cz.integration.server.dto.ImportPatientInput;
import cg.cz.integration.server.dto.ImportPatientsOutput;
import cg.cz.integration.server.dto.ImportPatientsResultOutput;
import cg.cz.integration.server.dto.IntegrationOutput;
import cg.cz.integration.server.dto.PatientsInputBuilder;
import cg.cz.integration.server.meddi.dto.PatientImportItemOutputWrapper;
import cg.cz.integration.server.meddi.posters.observers.PatientImportResultObserver;
import cg.cz.integration.server.meddi.posters.support.PatientParallelLoader;
import cg.cz.integration.server.medevio.MedevioCallerImpl;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bulk-imports a clinic's patients into Medevio, records the outcomes and loads each mapped
 * patient. Arguments: host, workplace id, JDBC URL, patients file, prac, zam.
 */
public class Example {

    private static final String INTEGRATION_SYSTEM = "medevio";

    public static void main(String[] args) throws Exception {
        // The arguments are read by position, so the order host, workplace id, JDBC URL, patients
        // file, prac, zam is fixed; fewer than six arguments ends in an
        // ArrayIndexOutOfBoundsException.
        String prac = args[4];
        NowGenerator nowGenerator = new NowGenerator();
        MedevioCallerImpl caller = new MedevioCallerImpl(new HttpsCallerImpl(), nowGenerator, args[0]);
        IntegrationValues integrationValues = new IntegrationValues(args[1]);
        // The file must hold a JSON array of objects; each object needs a "pac" as well as the
        // patient fields, because the recording loop below reads it.
        JSONArray patients = new JSONArray(Files.readString(Path.of(args[3])));

        PatientsInputBuilder input = new PatientsInputBuilder();
        for (int i = 0; i < patients.length(); i++) {
            JSONObject patient = patients.getJSONObject(i);
            // A field missing from the file becomes null, and ImportPatientInput leaves null
            // fields out of the JSON it sends.
            input.addPatient(new ImportPatientInput(patient.optString("firstName", null), patient.optString("lastName", null),
                    patient.optString("birthNumber", null), patient.optString("email", null)));
        }
        // A job that could not start is reported, and the run stops before any database work.
        ImportPatientsOutput job = caller.importPatients(integrationValues, input);
        if (job.getIsError()) {
            System.out.println("Import se nepodařilo spustit: " + job.getError());
            return;
        }
        ImportPatientsResultOutput result = caller.importPatientsResult(integrationValues, job.getJobId());
        // Status 202 means the job is still running, so the result is fetched again every 500 ms
        // until another status comes back; no other status is handled differently here.
        while (result.getStatusCode() == 202) {
            Thread.sleep(500);
            result = caller.importPatientsResult(integrationValues, job.getJobId());
        }

        List<String> patientIds = new ArrayList<>();
        // One connection serves every lookup and write of the run and is closed before the loading
        // phase.
        try (Connection connection = DriverManager.getConnection(args[2])) {
            IRepository repository = new RepositoryImpl(connection);
            PatientImportResultObserver observer = new PatientImportResultObserver(prac, args[5], repository, INTEGRATION_SYSTEM);
            // Every item of this run is stored with the same timestamp.
            Timestamp now = Timestamp.valueOf(nowGenerator.now());
            List<PatientImportItemOutputWrapper> items = result.getItems();
            for (int i = 0; i < items.size(); i++) {
                // The item at index i is taken to belong to the file entry at index i, so the
                // result items must come back in the order the patients were sent.
                String pac = patients.getJSONObject(i).getString("pac");
                // This lookup runs before process so the message can say whether the patient
                // already had a mapping before this job.
                boolean mapped = repository.lookupPatientId(INTEGRATION_SYSTEM, prac, pac) != null;
                observer.process(pac, items.get(i), now, job.getJobId());
                // The second lookup reads whatever mapping is stored after process; no id means
                // the item is printed as a problem with its data.
                String patientId = repository.lookupPatientId(INTEGRATION_SYSTEM, prac, pac);
                if (patientId == null) {
                    System.out.println(pac + " -> problém: " + items.get(i).getData());
                } else {
                    System.out.println(pac + " -> " + patientId + (mapped ? " (už namapován)" : ""));
                    patientIds.add(patientId);
                }
            }
        }

        // Loading runs only for patients that ended up with a mapping, in file order.
        for (String patientId : patientIds) {
            PatientParallelLoader loader = new PatientParallelLoader(caller, integrationValues, patientId);
            System.out.println(String.format("Pacient %s: případy %d, léčebné plány %d, výměnné listy %d", patientId,
                    count(loader.cases()), count(loader.treatmentPlans()), count(loader.outboundReferences())));
            loader.patientEvents().getEventStream().forEach(event -> System.out.println(
                    String.format("  %s %s (%s)", event.getStart(), event.getTitle(), event.getPatientName())));
        }
    }

    private static int count(IntegrationOutput output) {
        // The payload must hold a "data" array; if it is missing, getJSONArray throws a
        // JSONException and the run stops.
        return output.toJson().getJSONArray("data").length();
    }
}
