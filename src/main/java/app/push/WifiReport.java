/*
 * Turns a new wifi connection into a popup screen. The constructor keeps the context, signal level
 * and SSID, and start hands the last two to WifiPopupActivity as intent extras.
 */
package app.push;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the wifi popup for a new connection.
 */
public class WifiReport {
    private final Context context;
    private final int signalLevel;
    private final String ssid;

    /**
     * The config has passed the module's rules already; the popup takes nothing else from it.
     */
    public WifiReport(Context context, WifiConfig config, int signalLevel, String ssid) {
        this.context = context;
        this.signalLevel = signalLevel;
        this.ssid = ssid;
    }

    /**
     * Opens the popup; true once it is asked to show.
     */
    public boolean start() {
        // FLAG_ACTIVITY_NEW_TASK lets the popup start from a context that is not an Activity, such
        // as an application or service context.
        context.startActivity(new Intent(context, WifiPopupActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(WifiPopupActivity.EXTRA_SSID, ssid)
                .putExtra(WifiPopupActivity.EXTRA_LEVEL, signalLevel));
        return true;
    }
}
