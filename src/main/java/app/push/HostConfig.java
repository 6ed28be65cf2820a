/*
 * Gson fills baseUrl from the host section; there is no setter.
 */
package app.push;

/**
 * The event server's address.
 */
public class HostConfig {
    private String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }
}
