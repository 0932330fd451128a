/*
 * Turns a cases response into an events response. Each case is paired with each of its
 * reservations, and every pair becomes one EventAdaptor. The status, error flag, error body,
 * status code, prac, zam and JSON are forwarded from the wrapped output unchanged.
 */
package cg.cz.integration.server.medevio;

import cg.cz.integration.server.dto.Event;
import cg.cz.integration.server.dto.GetEventsOutput;
import cg.cz.integration.server.medevio.dto.GetCasesOutputWrapper;

import java.util.AbstractMap;
import java.util.stream.Stream;

import org.json.JSONObject;

public class GetEventsOutputAdaptor implements GetEventsOutput {

    private final GetCasesOutputWrapper medevioCasesOutput;

    public GetEventsOutputAdaptor(final GetCasesOutputWrapper medevioCasesOutput) {
        this.medevioCasesOutput = medevioCasesOutput;
    }

    @Override
    public String getIntegrationSystem() {
        return null;
    }

    /**
     * A case with no reservations contributes no events. The sort compares start values as plain
     * strings, character by character, and must pull every pair before the first event is emitted.
     * A null start makes the comparison throw. Every event receives the same prac and zam, read
     * from the wrapped output.
     */
    @Override
    public Stream<Event> getEventStream() {
        // One event per reservation of each case, ordered by reservation start
        return this.medevioCasesOutput
                .getCaseStream()
                .flatMap(c -> c.getReservationStream().map(r -> new AbstractMap.SimpleEntry<>(c, r)))
                .sorted((e1, e2) -> e1.getValue().getStart().compareTo(e2.getValue().getStart()))
                .map(entry -> new EventAdaptor(entry.getKey(), entry.getValue(), this.getPrac(), this.getZam()));
    }

    @Override
    public String getStatus() {
        return this.medevioCasesOutput.getStatus();
    }

    @Override
    public Boolean getIsError() {
        return this.medevioCasesOutput.getIsError();
    }

    @Override
    public JSONObject getError() {
        return this.medevioCasesOutput.getError();
    }

    @Override
    public Integer getStatusCode() {
        return this.medevioCasesOutput.getStatusCode();
    }

    @Override
    public String getPrac() {
        return this.medevioCasesOutput.getPrac();
    }

    @Override
    public String getZam() {
        return this.medevioCasesOutput.getZam();
    }

    @Override
    public void validate() {

    }

    @Override
    public JSONObject toJson() {
        return this.medevioCasesOutput.toJson();
    }

}
