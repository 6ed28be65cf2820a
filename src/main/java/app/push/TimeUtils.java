/*
 * Checks whether a timestamp in milliseconds falls within the past hour.
 */
package app.push;

import android.text.format.DateUtils;

/**
 * Time checks.
 */
public class TimeUtils {

    /**
     * Whether the time lies within the last hour.
     */
    public static boolean isRecent(long time) {
        long now = System.currentTimeMillis();
        // Future times are rejected, and a time exactly one hour old already counts as not recent.
        return time <= now && now - time < DateUtils.HOUR_IN_MILLIS;
    }
}
