/*
 * Collects the package names of every running process the activity manager reports. Duplicates are
 * merged in first-seen order, this app's own package is dropped, and each remaining name is
 * wrapped as a RunningApp.
 */
package app.push;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds the apps that have running processes, this app left out.
 */
public class ProcessScanner {

    public static List<RunningApp> getRunningApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A linked set removes packages shared by several processes while keeping the order in
        // which the processes were listed.
        Set<String> packages = new LinkedHashSet<>();
        // A null process list yields an empty result.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        packages.add(pkg);
                    }
                }
            }
        }
        // Removed after collecting, so the app is left out however many of its processes appear.
        packages.remove(context.getPackageName());
        List<RunningApp> apps = new ArrayList<>();
        for (String pkg : packages) {
            apps.add(new RunningApp(pkg));
        }
        return apps;
    }
}
