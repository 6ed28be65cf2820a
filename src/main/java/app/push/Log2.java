/*
 * Static wrappers over Log under one tag; e is only another name for error.
 */
package app.push;

import android.util.Log;

/**
 * Log of the ad and module code.
 */
class Log2 {
    private static final String TAG = "Log2";

    static void debug(String msg) {
        Log.d(TAG, msg);
    }

    static void error(String msg) {
        Log.e(TAG, msg);
    }

    static void e(String msg) {
        error(msg);
    }
}
