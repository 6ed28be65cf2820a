/*
 * Holds the wifi popup's module config in boxed fields, so any field left out stays null. The
 * static Values helpers resolve each field and substitute defaults.
 */
package app.push;

/**
 * The wifi popup's config, the "wifi_config" section of the module config.
 */
public class WifiConfig extends ModuleConfig {
    /**
     * Null means unset, and Values treats an unset field the same as a missing config.
     */
    private Boolean enabled;
    /** Minutes between two popups. */
    private Long interval;
    private Integer dailyLimit;
    private String adSource;
    private String adTitle;
    private String adType;

    /**
     * The config's values, with defaults for a missing config or field.
     */
    public static class Values {

        public static boolean isEnabled(WifiConfig config) {
            // Enabled unless explicitly set to false.
            return config == null || config.enabled == null || config.enabled;
        }

        /**
         * The time between two popups, in milliseconds.
         */
        public static long getInterval(WifiConfig config) {
            // Converts minutes to milliseconds; for example, the default of 30 gives 1,800,000.
            return (config == null || config.interval == null ? 30 : config.interval) * 60_000L;
        }

        public static int getDailyLimit(WifiConfig config) {
            // With no config or value, the limit is 3.
            return config == null || config.dailyLimit == null ? 3 : config.dailyLimit;
        }

        public static String getAdSource(WifiConfig config) {
            // The ad source, title and type each fall back to a fixed text when unset.
            return config == null || config.adSource == null ? "facebook" : config.adSource;
        }

        public static String getAdTitle(WifiConfig config) {
            return config == null || config.adTitle == null ? "Sponsored" : config.adTitle;
        }

        public static String getAdType(WifiConfig config) {
            return config == null || config.adType == null ? "native" : config.adType;
        }
    }
}
