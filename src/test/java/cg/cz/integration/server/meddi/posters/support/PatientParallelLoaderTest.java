/*
 * Runs PatientParallelLoader against the stub server from MedevioStubTestBase and checks that
 * every part of one patient's data is loaded. It then checks that construction fails with
 * IOException when nothing listens on the host.
 */
package cg.cz.integration.server.meddi.posters.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cg.cz.integration.MedevioStubTestBase;
import cg.cz.integration.server.common.HttpsCallerImpl;
import cg.cz.integration.server.common.NowGenerator;
import cg.cz.integration.server.medevio.MedevioCallerImpl;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;

import org.junit.jupiter.api.Test;

class PatientParallelLoaderTest extends MedevioStubTestBase {

    @Test
    void loadsAllDataOfOnePatient() throws IOException {
        // Loading happens in the constructor: the getters below only read the results, and the
        // failure test expects the exception from new.
        PatientParallelLoader loader = new PatientParallelLoader(caller, VALUES, "pat-2");

        assertEquals(List.of("case-2"), ids(data(loader.cases())));
        assertEquals(1, loader.patientEvents().getEventStream().count());
        assertEquals(List.of("tp-2"), ids(data(loader.treatmentPlans())));
        assertEquals(List.of("or-2"), ids(data(loader.outboundReferences())));
        // Calendars are not fetched; the URL holds the clinic-1 that was given to VALUES.
        assertTrue(loader.calendars().toJson().getString("url").endsWith("/clinic-1/klinika/kalendar/"));
        assertEquals(200, loader.documents().getStatusCode());
        assertEquals(200, loader.prescriptions().getStatusCode());
        assertEquals(200, loader.questionnaires().getStatusCode());
        assertTrue(loader.documentations().isEmpty());
    }

    @Test
    void failsWhenTheHostDoesNotAnswer() throws IOException {
        int closedPort;
        // Binding port 0 and then closing the socket gives a port that very likely has no
        // listener, so connecting to it fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        MedevioCallerImpl deadCaller = new MedevioCallerImpl(new HttpsCallerImpl(), new NowGenerator(), "localhost:" + closedPort);
        assertThrows(IOException.class, () -> new PatientParallelLoader(deadCaller, VALUES, "pat-2"));
    }
}
