/*
 * Fixes a module's on or off state once, at creation, and then blocks every event while that state
 * is off.
 */
package app.push;

import android.content.Context;

/**
 * Blocks a switched-off module: its config's switch, or the default when it has no config.
 */
public class SwitchRule implements Rule {
    private final boolean on;

    private SwitchRule(boolean on) {
        this.on = on;
    }

    public static Rule create(Object config, boolean enabled, boolean defaultEnabled) {
        // Only the config's presence is checked. For example, a null config with defaultEnabled
        // true gives a rule that always passes.
        return new SwitchRule(config != null ? enabled : defaultEnabled);
    }

    @Override
    public boolean isBlocked(Context context, EventInfo info) {
        return !on;
    }
}
