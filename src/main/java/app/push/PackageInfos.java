/*
 * Reports the app's own install and last update times from the package manager, and the current
 * clock, each as decimal text in milliseconds.
 */
package app.push;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's install and update times and the current time, as text in milliseconds since the
 * epoch; empty when the package can't be looked up.
 */
public class PackageInfos {

    public static String getInstallTime(Context context) {
        PackageInfo info = ownInfo(context);
        return info == null ? "" : String.valueOf(info.firstInstallTime);
    }

    public static String getLastUpdateTime(Context context) {
        PackageInfo info = ownInfo(context);
        return info == null ? "" : String.valueOf(info.lastUpdateTime);
    }

    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Looks up this package's own info with no extra flags. Any failure yields null, which both
     * getters turn into an empty string.
     */
    private static PackageInfo ownInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
