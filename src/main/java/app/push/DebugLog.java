/*
 * Static wrappers over Log.d; print writes under the fixed tag DebugLog.
 */
package app.push;

import android.util.Log;

/**
 * Debug log.
 */
public class DebugLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void print(String msg) {
        log("DebugLog", msg);
    }
}
