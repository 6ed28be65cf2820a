/*
 * Reads the host section once and keeps the resulting HostConfig for the life of the process.
 */
package app.push;

import android.content.Context;

/**
 * Holds where the event server is, the "host" section of the bundled config.
 */
public class HostConfigManager {
    private static HostConfigManager instance;
    private final HostConfig hostConfig;

    private HostConfigManager(HostConfig hostConfig) {
        this.hostConfig = hostConfig;
    }

    public static synchronized HostConfigManager getInstance(Context context) {
        if (instance == null) {
            // Without a host section this stores null, and getHostConfig keeps returning null.
            instance = new HostConfigManager(ConfigReader.getInstance().read("host", HostConfig.class));
        }
        return instance;
    }

    public HostConfig getHostConfig() {
        return hostConfig;
    }
}
