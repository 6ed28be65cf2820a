/*
 * Holds the parsed app section of the config in a static instance that init creates.
 */
package app.push;

import com.brivetix.app.config.jsonbean.AppConfigBean;

/**
 * Holds the app config, the "app" section of the bundled config; MyApp loads it at start.
 */
public class AppConfigManager {
    private static AppConfigManager instance;
    private final AppConfigBean config;

    private AppConfigManager(AppConfigBean config) {
        this.config = config;
    }

    public static void init() {
        // Calling init again re-reads the section and replaces the held config.
        instance = new AppConfigManager(ConfigReader.getInstance().read("app", AppConfigBean.class));
    }

    public static AppConfigManager getInstance() {
        return instance;
    }

    public static AppConfigBean getConfig() {
        // Throws NullPointerException if init has not run yet; getInstance returns null in that
        // case.
        return instance.config;
    }

    public AppConfigBean.Consts getConsts() {
        return config.getConsts();
    }
}
