/*
 * Looks up the event's module config on each check. It blocks only when the config is a
 * ModuleConfig that disallows the current time; any other or missing config lets the event pass.
 */
package app.push;

import android.content.Context;

/**
 * Blocks an event outside the hours its module's config allows; with none given, any hour.
 */
public class TimeRule implements Rule {

    public static Rule create() {
        return new TimeRule();
    }

    @Override
    public boolean isBlocked(Context context, EventInfo info) {
        Object config = ConfigManager.getModuleConfig(info.getModule());
        return config instanceof ModuleConfig && !((ModuleConfig) config).allowsNow();
    }
}
