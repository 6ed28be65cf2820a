/*
 * Scans for junk files on the calling thread. It collects everything under the internal and
 * external cache folders, plus files on mounted external storage whose names end in a junk suffix
 * or that lie inside a folder so named. The collected sizes replace the shared result, which
 * getResult returns until the next scan, and the scan time is saved to the preferences. The result
 * starts empty, and the volatile field lets other threads see the newest one.
 */
package app.push;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The junk scan: the files in the app's cache folders and the temporary, log and backup files
 * on the external storage. Keeps the last result and stores when it ran under "last_scan_time".
 */
public class ScanManager {
    private static final ScanManager INSTANCE = new ScanManager();
    /**
     * Matched case-insensitively against the end of each file or folder name.
     */
    private static final String[] JUNK_ENDINGS = {".tmp", ".temp", ".log", ".bak", ".thumbnails"};
    /**
     * Folders deeper than this below a scan root are not listed, which bounds the recursion.
     */
    private static final int MAX_DEPTH = 8;

    private volatile ScanResult result = new ScanResult(Collections.<JunkItem>emptyList());

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    public ScanResult getResult() {
        return result;
    }

    /**
     * Runs the scan on the calling thread and keeps its result.
     */
    public ScanResult scan(Context context) {
        List<JunkItem> items = new ArrayList<>();
        // Cache folders count as junk wholesale, so every file in them is collected.
        collect(context.getCacheDir(), true, 0, items);
        collect(context.getExternalCacheDir(), true, 0, items);
        // External storage is walked only when mounted. There, a file counts only by its name or
        // by having a junk ancestor folder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            collect(Environment.getExternalStorageDirectory(), false, 0, items);
        }
        result = new ScanResult(items);
        Prefs.putLong("last_scan_time", System.currentTimeMillis());
        return result;
    }

    /**
     * Adds the junk files under dir; inside a junk folder every file is junk.
     */
    private void collect(File dir, boolean junk, int depth, List<JunkItem> items) {
        // Returns without adding anything for a null folder (such as an unavailable external
        // cache), a folder deeper than the limit, or a folder that cannot be listed.
        File[] files = dir == null || depth > MAX_DEPTH ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Junk status is inherited downward: once a folder matches, as a .thumbnails folder
            // does, everything beneath it is added.
            boolean isJunk = junk || isJunkName(file.getName());
            if (file.isDirectory()) {
                collect(file, isJunk, depth + 1, items);
            } else if (isJunk) {
                // Only the size is kept for each file, and folders add no item of their own.
                items.add(new JunkItem(file.length()));
            }
        }
    }

    private static boolean isJunkName(String name) {
        String lower = name.toLowerCase(Locale.US);
        for (String ending : JUNK_ENDINGS) {
            if (lower.endsWith(ending)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The junk files one scan found.
     */
    public static class ScanResult {
        private final List<JunkItem> items;

        ScanResult(List<JunkItem> items) {
            this.items = items;
        }

        public List<JunkItem> getItems() {
            return items;
        }
    }
}
