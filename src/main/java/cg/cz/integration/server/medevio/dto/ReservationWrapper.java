/*
 * Reads the fields of one reservation object of a case by key, all as strings; CaseWrapper builds
 * these from its reservations array.
 */
package cg.cz.integration.server.medevio.dto;

import cg.cz.integration.client.JsonObjectWrapper;

import org.json.JSONObject;

/**
 * One reservation (calendar slot) of a case.
 */
public class ReservationWrapper extends JsonObjectWrapper {

    public ReservationWrapper(JSONObject json) {
        super(json);
    }

    public String getId() {
        return getString("id");
    }

    public String getCalendarId() {
        return getString("calendarId");
    }

    public String getCalendarName() {
        return getString("calendarName");
    }

    public String getNote() {
        return getString("note");
    }

    /**
     * start, end and done come back as the raw text from getString; no date or flag parsing is
     * done here.
     */
    public String getStart() {
        return getString("start");
    }

    public String getEnd() {
        return getString("end");
    }

    public String getDone() {
        return getString("done");
    }

    public String getVideoCallDoctorUrl() {
        return getString("videoCallDoctorUrl");
    }
}
