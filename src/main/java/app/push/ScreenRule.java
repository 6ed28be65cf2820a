/*
 * Blocks events while the device is not interactive, using isInteractive from API 20 and the older
 * isScreenOn before that.
 */
package app.push;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

/**
 * Blocks an event while the screen is off.
 */
public class ScreenRule implements Rule {

    public static Rule create() {
        return new ScreenRule();
    }

    @Override
    public boolean isBlocked(Context context, EventInfo info) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return Build.VERSION.SDK_INT >= 20 ? !power.isInteractive() : !power.isScreenOn();
    }
}
