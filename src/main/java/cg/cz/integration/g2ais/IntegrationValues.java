/*
 * Holds the workplace id passed along with every API call.
 */
package cg.cz.integration.g2ais;

/**
 * The values that tie a call to one workplace of the integrated system.
 */
public class IntegrationValues {

    private final String workplaceId;

    public IntegrationValues(String workplaceId) {
        this.workplaceId = workplaceId;
    }

    public String getWorkplaceId() {
        return workplaceId;
    }
}
