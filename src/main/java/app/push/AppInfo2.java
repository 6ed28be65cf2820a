/*
 * Thin wrappers over Context and PackageManager that give the app's own package name and any
 * installed package's version code.
 */
package app.push;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about an installed package.
 */
public class AppInfo2 {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when the package isn't installed.
        return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
    }
}
