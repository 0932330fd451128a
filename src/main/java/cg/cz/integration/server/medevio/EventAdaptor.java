/*
 * Presents one reservation of a case as a single Event by reading from two wrapped objects.
 * Timing, calendar, note, done state and the video link come from the reservation. Title, links,
 * patient, flags, internal notes and the JSON come from the case. The prac and zam strings are
 * fixed at construction and returned unchanged. getType reads the "eventType" key of the case
 * JSON, so it goes through toJson.
 */
package cg.cz.integration.server.medevio;

import cg.cz.integration.server.dto.Event;
import cg.cz.integration.server.dto.Link;
import cg.cz.integration.server.dto.PatientUser;
import cg.cz.integration.server.medevio.dto.CaseWrapper;
import cg.cz.integration.server.medevio.dto.ReservationWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.json.JSONObject;

public class EventAdaptor implements Event {

    /**
     * The getters dereference both wrappers without null checks, so a null case or reservation
     * makes them throw NullPointerException.
     */
    private final CaseWrapper medevioCase;
    private final ReservationWrapper reservation;
    private final String prac;
    private final String zam;

    @Override
    public String getIntegrationSystem() {
        return null;
    }

    public EventAdaptor(final CaseWrapper medevioCase, final ReservationWrapper reservation, final String prac, final String zam) {
        this.medevioCase = medevioCase;
        this.reservation = reservation;
        this.prac = prac;
        this.zam = zam;
    }

    @Override
    public String getId() {
        return this.reservation.getId();
    }

    @Override
    public String getCaseId() {
        return this.medevioCase.getId();
    }

    @Override
    public String getCalendarId() {
        return this.reservation.getCalendarId();
    }

    @Override
    public String getTitle() {
        return this.medevioCase.getTitle();
    }

    @Override
    public String getType() {
        // optString yields an empty string when the key is missing. Events built from different
        // reservations of one case therefore share the same type.
        return this.toJson().optString("eventType");
    }

    @Override
    public String getDescription() {
        return this.reservation.getNote();
    }

    @Override
    public String getStart() {
        return this.reservation.getStart();
    }

    @Override
    public String getEnd() {
        return this.reservation.getEnd();
    }

    @Override
    public Stream<Link> getLinksStream() {
        return this.medevioCase.getLinksStream();
    }

    @Override
    public Stream<PatientUser> getEventMembersStream() {
        // This is always a one-element stream. If the case has no patient, that element is null
        // rather than the stream being empty.
        return Stream.of(this.medevioCase.getPatient());
    }

    @Override
    public String isUnread() {
        return this.medevioCase.isUnread();
    }

    @Override
    public String isMine() {
        return this.medevioCase.isMine();
    }

    @Override
    public String getDone() {
        return this.reservation.getDone();
    }

    @Override
    public String getVideoCallDoctorUrl() {
        return this.reservation.getVideoCallDoctorUrl();
    }

    @Override
    public String getCalendarName() {
        return this.reservation.getCalendarName();
    }

    @Override
    public String getInternalNotes() {
        return this.medevioCase.getInternalNotes();
    }

    @Override
    public String getPatientName() {
        // A missing patient gives null here, while getEventMembersStream still yields a stream
        // holding a null.
        final PatientUser patient = this.medevioCase.getPatient();
        if (patient == null) {
            return null;
        }
        final String firstName = patient.getFirstName();
        final String lastName = patient.getLastName();
        // Null or empty name parts are skipped so no stray spaces appear. For example, first "X"
        // with empty last gives "X", first "X" with last "Y" gives "X Y", and neither gives null
        // instead of "".
        final List<String> parts = new ArrayList<>();
        if (firstName != null && !"".equals(firstName)) {
            parts.add(firstName);
        }
        if (lastName != null && !"".equals(lastName)) {
            parts.add(lastName);
        }
        return parts.isEmpty() ? null : String.join(" ", parts);
    }


    @Override
    public String getBirthNumber() {
        final PatientUser patient = this.medevioCase.getPatient();
        if (patient == null) {
            return null;
        }
        final String birthNumber = patient.getBirthNumber();
        // An empty birth number becomes null, so callers see a single marker for absent. A null
        // value passes through as null.
        return "".equals(birthNumber) ? null : birthNumber;
    }

    @Override
    public String getPrac() {
        return this.prac;
    }

    @Override
    public String getZam() {
        return this.zam;
    }

    @Override
    public void validate() {

    }

    @Override
    public JSONObject toJson() {
        // Only the case's JSON is returned, and the reservation this event wraps is not added to
        // it.
        return this.medevioCase.toJson();
    }
}
