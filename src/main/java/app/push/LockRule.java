/*
 * Rule that blocks any event whenever the keyguard is showing, whatever the event.
 */
package app.push;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Blocks an event while the keyguard is locked.
 */
public class LockRule implements Rule {

    public static Rule create() {
        return new LockRule();
    }

    @Override
    public boolean isBlocked(Context context, EventInfo info) {
        // Checked at each call, so unlocking lets the next event through.
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }
}
