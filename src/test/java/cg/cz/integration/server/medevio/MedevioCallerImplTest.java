/*
 * Checks MedevioCallerImpl against a running server, using the shared caller, VALUES and host that
 * MedevioStubTestBase provides, and the fixed names and ids the server is seeded with. Each test
 * drives a group of calls and reads the answers back through toJson, getStatusCode and getIsError,
 * so both the requests the caller builds and how it maps replies are checked. Several tests change
 * server state and read it back later in the same method, so the order of calls inside a test
 * matters. Ids of created entities are always taken from the answer that created them.
 */
package cg.cz.integration.server.medevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cg.cz.integration.MedevioStubTestBase;
import cg.cz.integration.server.common.HttpsCallerImpl;
import cg.cz.integration.server.common.NowGenerator;
import cg.cz.integration.server.dto.Event;
import cg.cz.integration.server.dto.GetWorkplacesOutput;
import cg.cz.integration.server.dto.ImportPatientInput;
import cg.cz.integration.server.dto.ImportPatientsResultOutput;
import cg.cz.integration.server.dto.IntegrationOutput;
import cg.cz.integration.server.dto.PatientUpdate;
import cg.cz.integration.server.dto.PatientsInputBuilder;
import cg.cz.integration.server.dto.PatientsUpdateBuilder;
import cg.cz.integration.server.meddi.dto.ImportPatientsPatientOutputWrapper;
import cg.cz.integration.server.meddi.dto.InviteUserInputBuilder;
import cg.cz.integration.server.meddi.dto.PatientImportItemOutputWrapper;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class MedevioCallerImplTest extends MedevioStubTestBase {

    @Test
    void accountLookupsGiveTheApiDataAndAWrongKeyAnErrorOutput() throws IOException {
        assertEquals("Ordinace Pod Lípou", data(caller.workplaces(VALUES)).getJSONObject(0).getString("name"));
        assertEquals("usr-1", caller.currentUser(VALUES).toJson().getJSONObject("data").getString("id"));
        // containsAll rather than equality, because invitedMemberIsListed adds members to the same
        // server and test order is not fixed.
        assertTrue(ids(data(caller.members(VALUES))).containsAll(List.of("usr-1", "usr-2")));

        // The test relies on the caller reading its key from the property apiKey.medevio.<host> on
        // each call, so changing the property changes the next request's key without a new caller.
        String keyProperty = "apiKey.medevio." + host;
        String key = System.getProperty(keyProperty);
        System.setProperty(keyProperty, "wrong");
        // The property must already be set, since System.setProperty throws NullPointerException
        // on a null value when the finally block restores it.
        try {
            GetWorkplacesOutput output = caller.workplaces(VALUES);
            // A rejected key is not thrown: the caller returns an output carrying status 401, the
            // ERROR status and the server's error object.
            assertEquals(401, output.getStatusCode());
            assertTrue(output.getIsError());
            assertEquals("ERROR", output.getStatus());
            assertEquals("Invalid API key", output.getError().getString("message"));
        } finally {
            System.setProperty(keyProperty, key);
        }
    }

    @Test
    void patientRecordCallsActOnTheStoredPatient() throws IOException {
        // The server assigns the id, so it is read from the import answer and reused by every
        // later call in this test.
        String id = caller.importPatient(VALUES, new ImportPatientInput("Jana", "Horáková", "6055055678", null))
                .toJson().getJSONObject("data").getString("id");

        // Only the fourth field is given; the lastName check below shows that null fields leave
        // stored values alone rather than clearing them.
        caller.updatePatient(VALUES, id, new PatientUpdate(null, null, null, "jana@example.cz"));
        // invitePatient is given no channel, yet the patient must end up with invitation EMAIL.
        caller.invitePatient(VALUES, id);
        JSONObject patient = caller.patient(VALUES, id).toJson().getJSONObject("data");
        assertEquals("Horáková", patient.getString("lastName"));
        assertEquals("jana@example.cz", patient.getString("email"));
        assertEquals("EMAIL", patient.getString("invitation"));

        // Deletion is only a flag: the deleted patient can still be fetched, and undeletePatient
        // clears it again.
        caller.deletePatient(VALUES, id);
        assertTrue(caller.patient(VALUES, id).toJson().getJSONObject("data").getBoolean("deleted"));
        caller.undeletePatient(VALUES, id);
        assertFalse(caller.patient(VALUES, id).toJson().getJSONObject("data").getBoolean("deleted"));

        // An unknown id does not throw; it gives an error output with status 404.
        IntegrationOutput unknown = caller.patient(VALUES, "no-such-patient");
        assertEquals(404, unknown.getStatusCode());
        assertTrue(unknown.getIsError());
    }

    @Test
    void bulkImportIsPolledUntilFinishedAndGivesOneItemPerPatient() throws IOException {
        // Lucie has no last name, so her item must be an error while Karel's carries the new
        // patient id; items keep input order.
        PatientsInputBuilder input = new PatientsInputBuilder()
                .addPatient(new ImportPatientInput("Karel", "Dvořák", "7503033456", null))
                .addPatient(new ImportPatientInput("Lucie", null, "9554044567", null));
        String jobId = caller.importPatients(VALUES, input).getJobId();

        // The first poll must report an unfinished job (202) and the second, inside finished, a
        // finished one (200).
        assertEquals(202, caller.importPatientsResult(VALUES, jobId).getStatusCode());
        List<PatientImportItemOutputWrapper> items = finished(jobId);
        // getData holds an ImportPatientsPatientOutputWrapper for a successful item and the
        // server's error JSONObject for a failed one, so it is cast by expected outcome.
        String patientId = ((ImportPatientsPatientOutputWrapper) items.get(0).getData()).getPatientId();
        assertEquals("firstName and lastName are required", ((JSONObject) items.get(1).getData()).getString("message"));

        String updateJobId = caller.updatePatients(VALUES, new PatientsUpdateBuilder()
                .addPatient(patientId, new PatientUpdate(null, "Dvořáková", null, null))).getJobId();
        // One poll is made and its answer dropped, so that the call inside finished is the second
        // one, as with the import job above.
        caller.importPatientsResult(VALUES, updateJobId);
        assertInstanceOf(ImportPatientsPatientOutputWrapper.class, finished(updateJobId).get(0).getData());
        assertEquals("Dvořáková", caller.patient(VALUES, patientId).toJson().getJSONObject("data").getString("lastName"));

        // An unknown job is expected to give 500, not the 404 an unknown patient gives.
        assertEquals(500, caller.importPatientsResult(VALUES, "no-such-job").getStatusCode());
    }

    /**
     * Requires the job to be finished (200) on this call, so callers must poll once before it;
     * returns the items in input order.
     */
    private static List<PatientImportItemOutputWrapper> finished(String jobId) throws IOException {
        ImportPatientsResultOutput result = caller.importPatientsResult(VALUES, jobId);
        assertEquals(200, result.getStatusCode());
        return result.getItems();
    }

    @Test
    void casesAreSearchedPerPatientOrWorkplaceAndResolved() throws IOException {
        // pat-1 owns only case-1; casesDoctor with null returns every case of the workplace.
        assertEquals(List.of("case-1"), ids(data(caller.cases(VALUES, "pat-1"))));
        assertEquals(List.of("case-1", "case-2"), ids(data(caller.casesDoctor(VALUES, null))));

        assertEquals("Očkování", caller.detailCase(VALUES, "case-2").toJson().getJSONObject("data").getString("title"));
        // Resolving case-2 changes shared server state that stays for the rest of the run.
        assertEquals(200, caller.finishCase(VALUES, "case-2").getStatusCode());
        assertTrue(caller.detailCase(VALUES, "case-2").toJson().getJSONObject("data").getBoolean("resolved"));
        assertEquals(404, caller.detailCase(VALUES, "no-such-case").getStatusCode());
    }

    @Test
    void eventsAreOnePerReservationOrderedByStart() throws IOException {
        // pat-1 has res-1 and res-2; res-3 shows up only in the workplace list, placed between
        // them, so events are ordered by start and not by id.
        List<Event> events = caller.patientEvents(VALUES, "pat-1").getEventStream().collect(Collectors.toList());
        assertEquals(List.of("res-1", "res-2"), events.stream().map(Event::getId).collect(Collectors.toList()));
        Event first = events.get(0);
        // The event must combine data of the reservation, its case and its patient.
        assertEquals("case-1", first.getCaseId());
        assertEquals("Kontrola tlaku", first.getTitle());
        assertEquals("Jan Novák", first.getPatientName());
        assertEquals("8001011234", first.getBirthNumber());
        assertEquals("2026-12-20T09:00:00Z", first.getStart());
        assertEquals("2026-12-20T09:15:00Z", first.getEnd());
        assertEquals("https://example.cz/zpravy/1", first.getLinksStream().findFirst().get().getUrl());

        assertEquals(List.of("res-1", "res-3", "res-2"),
                caller.eventsDoctor(VALUES, null).getEventStream().map(Event::getId).collect(Collectors.toList()));
    }

    @Test
    void calendarUrlIsTheMyHostPageWithoutARequest() throws IOException {
        // A separate caller with an api. host checks that the URL swaps that prefix for my. and
        // adds the clinic id taken from VALUES.
        MedevioCallerImpl apiHostCaller = new MedevioCallerImpl(new HttpsCallerImpl(), new NowGenerator(), "api.medevio.test");
        assertEquals("https://my.medevio.test/clinic-1/klinika/kalendar/",
                apiHostCaller.calendars(VALUES).toJson().getString("url"));
    }

    @Test
    void documentationFilesAreCreatedFilledAndListed() throws IOException {
        String fileId = caller.createFile(VALUES, "pat-1", "folder-1", "zprava.txt").toJson().getJSONObject("data").getString("id");
        // aGk= is four Base64 characters with one padding sign, which stand for two bytes, hence
        // size 2.
        assertEquals(2, caller.uploadFile(VALUES, "pat-1", "folder-1", fileId, "aGk=").toJson().getJSONObject("data").getInt("size"));
        JSONObject listed = data(caller.documentationFiles(VALUES, "pat-1", "folder-1")).getJSONObject(0);
        assertEquals("zprava.txt", listed.getString("name"));
        assertEquals(2, listed.getInt("size"));

        // Bad Base64 is thrown as IllegalArgumentException rather than returned as an error
        // output.
        assertThrows(IllegalArgumentException.class, () -> caller.uploadFile(VALUES, "pat-1", "folder-1", fileId, "not base64!"));

        // All five calls run while List.of is built; each must give status 200 with an empty JSON
        // body.
        for (IntegrationOutput fake : List.of(caller.createFolder(VALUES, "pat-1", "Zprávy", "DOC"), caller.documents(VALUES, "pat-1"),
                caller.prescriptions(VALUES, "pat-1"), caller.questionnaires(VALUES, "pat-1"), caller.documentations(VALUES, "pat-1", true))) {
            assertEquals(200, fake.getStatusCode());
            assertTrue(fake.toJson().isEmpty());
        }
    }

    @Test
    void prescriptionIsStoredThenRemoved() throws IOException {
        String id = caller.createPrescription(VALUES, "pat-1", new JSONObject().put("drug", "Ibalgin"))
                .toJson().getJSONObject("data").getString("id");
        // Deleting returns the removed prescription, and a second delete of the same id gives 404,
        // so it is really gone.
        assertEquals("Ibalgin", caller.deleteErecept(VALUES, "pat-1", id).toJson().getJSONObject("data").getString("drug"));
        assertEquals(404, caller.deleteErecept(VALUES, "pat-1", id).getStatusCode());
    }

    @Test
    void treatmentPlansAndOutboundReferencesArePerPatientOrWorkplace() throws IOException {
        // pat-2 owns only tp-2 and pat-1 only or-1; the Doctor variants take no patient and list
        // the whole workplace.
        assertEquals(List.of("tp-2"), ids(data(caller.treatmentPlans(VALUES, "pat-2"))));
        assertEquals(List.of("tp-1", "tp-2"), ids(data(caller.treatmentPlansDoctor(VALUES))));
        assertEquals(List.of("or-1"), ids(data(caller.outboundReferences(VALUES, "pat-1"))));
        assertEquals(List.of("or-1", "or-2"), ids(data(caller.outboundReferencesDoctor(VALUES))));
    }

    @Test
    void invitedMemberIsListed() throws IOException {
        // The id comes from the invitation answer; the member stays on the server for later tests.
        String id = caller.inviteUser(VALUES, new InviteUserInputBuilder("Tomáš", "Král", "tomas.kral@example.cz"))
                .toJson().getJSONObject("data").getString("id");
        assertTrue(ids(data(caller.members(VALUES))).contains(id));
    }
}
