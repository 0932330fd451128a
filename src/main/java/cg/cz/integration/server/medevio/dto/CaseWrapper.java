/*
 * Gives typed access to one case object: plain fields read by name, the patient as a PatientUser,
 * and the links and reservations arrays as streams of wrappers.
 */
package cg.cz.integration.server.medevio.dto;

import cg.cz.integration.client.JsonObjectWrapper;
import cg.cz.integration.server.dto.Link;
import cg.cz.integration.server.dto.PatientUser;
import cg.cz.support.JSONHelper;

import java.util.stream.Stream;

import org.json.JSONObject;

/**
 * One case (patient request) of the Medevio API with its patient, links and reservations.
 */
public class CaseWrapper extends JsonObjectWrapper {

    public CaseWrapper(JSONObject json) {
        super(json);
    }

    public String getId() {
        return getString("id");
    }

    public String getTitle() {
        return getString("title");
    }

    /**
     * The value comes back as a String from getString, not as a boolean; the same holds for
     * isMine.
     */
    public String isUnread() {
        return getString("unread");
    }

    public String isMine() {
        return getString("mine");
    }

    public String getInternalNotes() {
        return getString("internalNotes");
    }

    /**
     * The case's patient, or null when the case has none.
     */
    public PatientUser getPatient() {
        // optJSONObject also gives null when patient is present but is not an object, so that case
        // yields null as well.
        JSONObject patient = toJson().optJSONObject("patient");
        return (patient == null) ? null : new PatientUserWrapper(patient);
    }

    public Stream<Link> getLinksStream() {
        // A missing or non-array links field gives an empty stream through objectStream; an
        // element that is not an object makes getJSONObject throw when the stream reaches it.
        return JSONHelper.objectStream(toJson().optJSONArray("links")).map(LinkWrapper::new);
    }

    public Stream<ReservationWrapper> getReservationStream() {
        // Follows the same rules as the links stream: a missing array gives no reservations, and
        // new wrappers are built on every call.
        return JSONHelper.objectStream(toJson().optJSONArray("reservations")).map(ReservationWrapper::new);
    }
}
