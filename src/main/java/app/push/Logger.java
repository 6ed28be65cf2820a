/*
 * One static debug call writing under the tag Logger.
 */
package app.push;

import android.util.Log;

/**
 * Log of the event reporting.
 */
class Logger {

    static void debug(String msg) {
        Log.d("Logger", msg);
    }
}
