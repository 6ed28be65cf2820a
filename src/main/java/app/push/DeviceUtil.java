/*
 * Reads one global animation setting on each call.
 */
package app.push;

import android.provider.Settings;

/**
 * Device settings the screens follow.
 */
public class DeviceUtil {

    /**
     * Whether the device plays transition animations; where it has them off, screens switch
     * without one.
     */
    public static boolean useDefaultTransition() {
        // An unset scale reads as 1, so only an exact 0 turns transitions off.
        return Settings.Global.getFloat(PackageHelper.getAppContext().getContentResolver(),
                Settings.Global.TRANSITION_ANIMATION_SCALE, 1f) != 0f;
    }
}
