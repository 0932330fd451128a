/*
 * Exposes the events of a response as Event views.
 */
package cg.cz.integration.server.dto;

import java.util.stream.Stream;

/**
 * The output of an events read.
 */
public interface GetEventsOutput extends IntegrationOutput {

    /**
     * Example.java prints each event's start, title and patient name.
     */
    Stream<Event> getEventStream();
}
