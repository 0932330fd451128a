/*
 * Reads an API key from a system property whose name is built from the system and the host.
 */
package cg.cz.integration.server.common;

/**
 * Finds the API key of one system and host in the system property apiKey.&lt;system&gt;.&lt;hostname&gt;.
 */
public class ApiKeyResolverImpl {

    private final String propertyName;

    public ApiKeyResolverImpl(String system, String hostname) {
        // For system "medevio" and host "h1" the property read is "apiKey.medevio.h1".
        this.propertyName = "apiKey." + system + "." + hostname;
    }

    public String resolveApiKey() {
        // Gives null when the property is not set.
        return System.getProperty(propertyName);
    }
}
