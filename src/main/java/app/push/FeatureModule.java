/*
 * Contract each module implements to be registered by name, configured and then started with a
 * context.
 */
package app.push;

import android.content.Context;

/**
 * A module of the app that can be switched on: it has a name, a config section and a start.
 */
public interface FeatureModule {

    String getName();

    /**
     * The module's section of the bundled module config.
     */
    ConfigSpec getConfigSpec();

    void activate(Context context);
}
