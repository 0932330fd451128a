/*
 * Stand-in for the Medevio API, for tests and local runs only. It answers every call that
 * MedevioCallerImpl makes over HTTPS from in-memory state seeded by a JSON data file.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Medevio API: an HTTPS server over in-memory clinics, members, patients, cases,
 * treatment plans, outbound references, prescriptions, documentation files and bulk import jobs.
 */
public class MedevioStub {

    private static final Path KEY_STORE = Path.of("target", "medevio-stub.p12");

    private static final char[] KEY_STORE_PASSWORD = "changeit".toCharArray();

    private static final Pattern CLINIC_PATH = Pattern.compile("/(?:external/v1/clinics|workplaces)/([^/]+)(/.*)");

    private static final List<String> PATIENT_FIELDS = List.of("firstName", "lastName", "birthNumber", "email");

    private final String apiKey;

    private final JSONObject user;

    private final Map<String, JSONObject> clinics;

    private final Map<String, JSONObject> members;

    private final Map<String, JSONObject> patients;

    private final Map<String, JSONObject> cases;

    private final Map<String, JSONObject> treatmentPlans;

    private final Map<String, JSONObject> outboundReferences;

    private final Map<String, JSONObject> prescriptions = new LinkedHashMap<>();

    private final Map<String, JSONObject> files = new LinkedHashMap<>();

    private final Map<String, JSONObject> jobs = new LinkedHashMap<>();

    /** The raw body of the request being answered. */
    private byte[] requestBody;

    /** The path parameters matched by the last call of {@link #is}. */
    private String[] pathParams;

    private MedevioStub(JSONObject data) {
        apiKey = data.getString("apiKey");
        user = data.getJSONObject("user");
        clinics = byId(data.getJSONArray("clinics"));
        members = byId(data.getJSONArray("members"));
        patients = byId(data.getJSONArray("patients"));
        cases = byId(data.getJSONArray("cases"));
        treatmentPlans = byId(data.getJSONArray("treatmentPlans"));
        outboundReferences = byId(data.getJSONArray("outboundReferences"));
    }

    /** Starts alone: {@code MedevioStub <port> <data file>}. */
    public static void main(String[] args) throws Exception {
        HttpsServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Medevio stand-in listening on localhost:" + server.getAddress().getPort());
    }

    /** Starts the stand-in on localhost; port 0 takes a free port. */
    public static HttpsServer start(int port, Path dataFile) throws Exception {
        MedevioStub stub = new MedevioStub(new JSONObject(Files.readString(dataFile)));
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", stub::handle);
        server.start();
        return server;
    }

    /** A TLS context over the key store, which keytool makes on first start. */
    private static synchronized SSLContext sslContext() throws Exception {
        if (!Files.exists(KEY_STORE)) {
            Files.createDirectories(KEY_STORE.getParent());
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "medevio-stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-storetype", "PKCS12",
                    "-keystore", KEY_STORE.toString(), "-storepass", "changeit", "-keypass", "changeit")
                    .inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed to make " + KEY_STORE);
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE.toFile())) {
            keyStore.load(in, KEY_STORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, KEY_STORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        requestBody = exchange.getRequestBody().readAllBytes();
        int status = 200;
        JSONObject answer;
        try {
            if (!("Bearer " + apiKey).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                throw new ApiError(401, "Invalid API key");
            }
            answer = new JSONObject().put("data", route(exchange.getRequestMethod(), exchange.getRequestURI().getPath()));
        } catch (ApiError e) {
            status = e.status;
            answer = e.toJson();
        } catch (JSONException e) {
            status = 400;
            answer = new ApiError(400, e.getMessage()).toJson();
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Object route(String method, String path) {
        String call = method + " " + path;
        if (call.equals("POST /external/v1/clinics/search")) {
            return search(clinics.values(), Function.identity());
        }
        if (call.equals("GET /external/v1/user/me")) {
            return user;
        }
        Matcher clinicPath = CLINIC_PATH.matcher(path);
        if (!clinicPath.matches()) {
            throw new ApiError(404, "Unknown path " + path);
        }
        found(clinics, clinicPath.group(1));
        call = method + " " + clinicPath.group(2);

        if (is(call, "POST /patientRequests/search")) {
            return search(cases.values(), this::caseView);
        }
        if (is(call, "GET /patientRequests/*")) {
            return caseView(found(cases, pathParams[0]));
        }
        if (is(call, "PUT /patientRequests/*/resolve")) {
            return caseView(found(cases, pathParams[0]).put("resolved", true));
        }
        if (is(call, "POST /users/search")) {
            return search(members.values(), Function.identity());
        }
        if (is(call, "POST /members/invitation")) {
            JSONObject invitation = body();
            if (invitation.optString("email").isEmpty()) {
                throw new ApiError(400, "email is required");
            }
            return add(members, copy(invitation, List.of("firstName", "lastName", "email")));
        }
        if (is(call, "POST /patients/import")) {
            return importPatient(body());
        }
        if (is(call, "POST /patients/import-bulk")) {
            return startJob(body().getJSONArray("patients"));
        }
        if (is(call, "GET /patients/import-bulk/*/status")) {
            JSONObject job = found(jobs, pathParams[0]);
            job.put("status", "CREATED".equals(job.getString("status")) ? "IN_PROGRESS" : "FINISHED");
            return copy(job, List.of("id", "status"));
        }
        if (is(call, "GET /patients/import-bulk/*")) {
            return found(jobs, pathParams[0]);
        }
        if (is(call, "GET /patients/*")) {
            return found(patients, pathParams[0]);
        }
        if (is(call, "PATCH /patients/*")) {
            return update(found(patients, pathParams[0]), body());
        }
        if (is(call, "DELETE /patients/*")) {
            return found(patients, pathParams[0]).put("deleted", true);
        }
        if (is(call, "POST /patient/restore/*")) {
            return found(patients, pathParams[0]).put("deleted", false);
        }
        if (is(call, "POST /patients/*/invitation")) {
            return found(patients, pathParams[0]).put("invitation", body().getString("channel"));
        }
        if (is(call, "POST /treatmentPlans/search")) {
            return search(treatmentPlans.values(), Function.identity());
        }
        if (is(call, "POST /outboundReferences/search")) {
            return search(outboundReferences.values(), Function.identity());
        }
        if (!is(call, "[A-Z]+ /patient/*/.+")) {
            throw new ApiError(404, "Unknown path " + path);
        }
        String patientId = found(patients, pathParams[0]).getString("id");
        if (is(call, "POST /patient/*/prescription/sukl")) {
            return add(prescriptions, body().put("patientId", patientId));
        }
        if (is(call, "DELETE /patient/*/prescription/*")) {
            return prescriptions.remove(found(prescriptions, pathParams[1]).getString("id"));
        }
        if (is(call, "POST /patient/*/documentation/*/files")) {
            return add(files, new JSONObject().put("name", body().getString("name")).put("size", 0)
                    .put("patientId", patientId).put("folderId", pathParams[1]));
        }
        if (is(call, "POST /patient/*/documentation/*/files/*")) {
            return found(files, pathParams[2]).put("size", requestBody.length);
        }
        if (is(call, "GET /patient/*/documentation/*/files")) {
            String folderId = pathParams[1];
            return new JSONArray(files.values().stream()
                    .filter(f -> patientId.equals(f.getString("patientId")) && folderId.equals(f.getString("folderId")))
                    .collect(Collectors.toList()));
        }
        throw new ApiError(404, "Unknown path " + path);
    }

    /** Matches a call against a pattern where * stands for one path segment. */
    private boolean is(String call, String pattern) {
        Matcher matcher = Pattern.compile(pattern.replace("*", "([^/]+)")).matcher(call);
        if (!matcher.matches()) {
            return false;
        }
        pathParams = IntStream.rangeClosed(1, matcher.groupCount()).mapToObj(matcher::group).toArray(String[]::new);
        return true;
    }

    private JSONObject body() {
        return new JSONObject(requestBody.length == 0 ? "{}" : new String(requestBody, StandardCharsets.UTF_8));
    }

    /** The items the request's filter.patientId selects, cut by its pagination. */
    private JSONArray search(Collection<JSONObject> items, Function<JSONObject, JSONObject> view) {
        JSONObject request = body();
        JSONObject pagination = request.optJSONObject("pagination", new JSONObject());
        JSONObject filter = request.optJSONObject("filter", new JSONObject());
        String patientId = filter.optString("patientId", null);
        return new JSONArray(items.stream()
                .filter(item -> patientId == null || patientId.equals(item.optString("patientId")))
                .skip(pagination.optInt("offset", 0))
                .limit(pagination.optInt("limit", Integer.MAX_VALUE))
                .map(view)
                .collect(Collectors.toList()));
    }

    /** A case with its stored patient. */
    private JSONObject caseView(JSONObject medevioCase) {
        return new JSONObject(medevioCase.toMap()).put("patient", patients.get(medevioCase.getString("patientId")));
    }

    /** Links the stored patient of the same birth number, or creates one. */
    private JSONObject importPatient(JSONObject input) {
        if (input.optString("firstName").isEmpty() || input.optString("lastName").isEmpty()) {
            throw new ApiError(400, "firstName and lastName are required");
        }
        String birthNumber = input.optString("birthNumber", null);
        JSONObject patient = patients.values().stream()
                .filter(p -> birthNumber != null && birthNumber.equals(p.optString("birthNumber")))
                .findFirst()
                .orElseGet(() -> add(patients, new JSONObject().put("deleted", false)));
        return update(patient, input);
    }

    private JSONObject update(JSONObject patient, JSONObject input) {
        for (String field : PATIENT_FIELDS) {
            if (input.has(field)) {
                patient.put(field, input.get(field));
            }
        }
        return patient;
    }

    /** Imports or updates each patient and keeps one item per patient for the job. */
    private JSONObject startJob(JSONArray input) {
        JSONArray items = new JSONArray();
        for (int i = 0; i < input.length(); i++) {
            JSONObject patient = input.getJSONObject(i);
            try {
                JSONObject stored = patient.has("id") ? update(found(patients, patient.getString("id")), patient)
                        : importPatient(patient);
                items.put(new JSONObject().put("data", new JSONObject().put("patientId", stored.getString("id"))));
            } catch (ApiError e) {
                items.put(e.toJson());
            }
        }
        JSONObject job = add(jobs, new JSONObject().put("status", "CREATED").put("items", items));
        return copy(job, List.of("id", "status"));
    }

    private static Map<String, JSONObject> byId(JSONArray items) {
        Map<String, JSONObject> result = new LinkedHashMap<>();
        for (int i = 0; i < items.length(); i++) {
            result.put(items.getJSONObject(i).getString("id"), items.getJSONObject(i));
        }
        return result;
    }

    private static JSONObject found(Map<String, JSONObject> items, String id) {
        JSONObject item = items.get(id);
        if (item == null) {
            throw new ApiError(404, "Not found: " + id);
        }
        return item;
    }

    private static JSONObject add(Map<String, JSONObject> items, JSONObject item) {
        String id = UUID.randomUUID().toString();
        items.put(id, item.put("id", id));
        return item;
    }

    private static JSONObject copy(JSONObject source, List<String> keys) {
        JSONObject result = new JSONObject();
        keys.forEach(key -> result.putOpt(key, source.opt(key)));
        return result;
    }

    /** An error answer: its status and {"error": {"message"}}. */
    private static class ApiError extends RuntimeException {

        private final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }

        JSONObject toJson() {
            return new JSONObject().put("error", new JSONObject().put("message", getMessage()));
        }
    }
}
