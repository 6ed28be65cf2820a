/*
 * Lazily reads and caches the ad section under a lock; if the read returns null, the next call
 * tries again.
 */
package app.push;

/**
 * Holds the ad config, the "ad" section of the bundled config, read on first use.
 */
public class AdConfigManager {
    private static AdConfig config;

    public static synchronized AdConfig getConfig() {
        if (config == null) {
            config = ConfigReader.getInstance().read("ad", AdConfig.class);
        }
        return config;
    }
}
