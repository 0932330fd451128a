/*
 * Checks how EventAdaptor turns a case and a reservation into event values when the patient data
 * is partly empty or missing.
 */
package cg.cz.integration.server.medevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cg.cz.integration.server.medevio.dto.CaseWrapper;
import cg.cz.integration.server.medevio.dto.ReservationWrapper;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class EventAdaptorTest {

    private static final ReservationWrapper RESERVATION = new ReservationWrapper(new JSONObject().put("id", "res-1"));

    @Test
    void emptyNamePartsAndBirthNumberAreLeftOut() {
        JSONObject patient = new JSONObject().put("firstName", "Jan").put("lastName", "").put("birthNumber", "");
        EventAdaptor event = new EventAdaptor(new CaseWrapper(new JSONObject().put("patient", patient)), RESERVATION, "p", "z");
        // The empty lastName is skipped, so the name is just Jan, with no trailing space.
        assertEquals("Jan", event.getPatientName());
        // An empty birth number comes back as null, not as an empty string.
        assertNull(event.getBirthNumber());
    }

    @Test
    void caseWithoutPatientHasNoNameAndOneNullMember() {
        EventAdaptor event = new EventAdaptor(new CaseWrapper(new JSONObject()), RESERVATION, "p", "z");
        assertNull(event.getPatientName());
        assertNull(event.getBirthNumber());
        // With no patient, the members stream still holds one element, and that element is null.
        assertEquals(Collections.singletonList(null), Arrays.asList(event.getEventMembersStream().toArray()));
    }
}
