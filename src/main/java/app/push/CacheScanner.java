/*
 * Lists installed packages and asks the system storage stats for one package's cache and data
 * sizes, handing them to a callback. listApps only collects names; sizes come one package at a
 * time from computeSize, which blocks its caller while the system answers.
 */
package app.push;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps and the space their cache and data take.
 */
public class CacheScanner {

    public static List<AppCacheItem> listApps(Context context) {
        List<AppCacheItem> items = new ArrayList<>();
        // Flag 0 asks for no extra metadata; each app becomes an item holding only its package
        // name.
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            items.add(new AppCacheItem(info.packageName));
        }
        return items;
    }

    /**
     * Reports the app's cache and data sizes on the calling thread; 0 where the system does not
     * tell them (before Android 8, or without usage access).
     */
    public static void computeSize(String packageName, SizeCallback callback) {
        long cache = 0;
        long data = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                StorageStatsManager manager = (StorageStatsManager) PackageHelper.getAppContext()
                        .getSystemService(Context.STORAGE_STATS_SERVICE);
                // Sizes are for the default internal volume and the current user profile.
                StorageStats stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName,
                        Process.myUserHandle());
                cache = stats.getCacheBytes();
                data = stats.getDataBytes();
            } catch (Exception e) {
                // no usage access, or the app is gone: the sizes stay unknown
            }
        }
        // Runs once on every path, so a caller waiting on the callback is never left hanging.
        callback.onSizeComputed(cache, data);
    }
}
