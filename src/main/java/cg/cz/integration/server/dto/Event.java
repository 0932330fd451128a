/*
 * Exposes one event of the events output, with its case, calendar, times, links, members and
 * patient details.
 */
package cg.cz.integration.server.dto;

import java.util.stream.Stream;

/**
 * One calendar event of a case.
 */
public interface Event extends IntegrationDto {

    String getId();

    String getCaseId();

    String getCalendarId();

    String getTitle();

    String getType();

    String getDescription();

    String getStart();

    String getEnd();

    Stream<Link> getLinksStream();

    /**
     * These are the members who take part in the event, given as PatientUser views.
     */
    Stream<PatientUser> getEventMembersStream();

    /**
     * The read flag is returned as text, as is isMine.
     */
    String isUnread();

    String isMine();

    String getDone();

    String getVideoCallDoctorUrl();

    String getCalendarName();

    String getInternalNotes();

    String getPatientName();

    String getBirthNumber();
}
