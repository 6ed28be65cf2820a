/*
 * Asks the system to kill a package's background processes; the call needs the
 * kill-background-processes permission and leaves foreground processes alone.
 */
package app.push;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Stops other apps' background processes.
 */
public class AppCleaner {

    public static void killApp(String packageName) {
        ActivityManager am = (ActivityManager) PackageHelper.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(packageName);
    }
}
