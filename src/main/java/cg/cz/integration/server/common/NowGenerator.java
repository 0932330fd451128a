/*
 * Returns the current local date and time from the system clock in the default zone.
 */
package cg.cz.integration.server.common;

import java.time.LocalDateTime;

/**
 * Gives the current local time.
 */
public class NowGenerator {

    public LocalDateTime now() {
        return LocalDateTime.now();
    }
}
