/*
 * Shared setup for tests that talk to a local HTTPS stub server. It starts the server once per
 * test class on a free port, stores the API key from the same data file as a system property named
 * after the host, and builds a MedevioCallerImpl for that host. Subclasses use caller and VALUES,
 * and the helpers pull the data array and item ids out of outputs.
 */
package cg.cz.integration;

import cg.cz.integration.g2ais.IntegrationValues;
import cg.cz.integration.server.common.HttpsCallerImpl;
import cg.cz.integration.server.common.NowGenerator;
import cg.cz.integration.server.dto.IntegrationOutput;
import cg.cz.integration.server.medevio.MedevioCallerImpl;
import cg.cz.support.JSONHelper;

import com.sun.net.httpserver.HttpsServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import stubs.MedevioStub;

/**
 * Starts the Medevio stand-in in this JVM, seeded from stubs/medevio-data.json, and a caller with its API key.
 */
public abstract class MedevioStubTestBase {

    protected static final IntegrationValues VALUES = new IntegrationValues("clinic-1");

    protected static HttpsServer server;

    protected static String host;

    protected static MedevioCallerImpl caller;

    @BeforeAll
    static void startStub() throws Exception {
        Path data = Path.of("stubs", "medevio-data.json");
        // Port 0 lets the system pick a free port, so the actual port is read back from the server
        // address.
        server = MedevioStub.start(0, data);
        host = "localhost:" + server.getAddress().getPort();
        // The property name ends in the same host string the caller is given, so the two must
        // change together.
        System.setProperty("apiKey.medevio." + host, new JSONObject(Files.readString(data)).getString("apiKey"));
        caller = new MedevioCallerImpl(new HttpsCallerImpl(), new NowGenerator(), host);
    }

    @AfterAll
    static void stopStub() {
        server.stop(0);
    }

    /**
     * Throws JSONException when the output JSON has no data array.
     */
    protected static JSONArray data(IntegrationOutput output) {
        return output.toJson().getJSONArray("data");
    }

    protected static List<String> ids(JSONArray items) {
        return JSONHelper.objectStream(items).map(item -> item.getString("id")).collect(Collectors.toList());
    }
}
