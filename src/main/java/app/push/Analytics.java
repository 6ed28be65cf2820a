/*
 * Single entry point for app events: every overload ends in logEvent. That method writes the event
 * to the Android log and, when a reporter task is set, serializes the event with its time as JSON
 * and hands it to that task on TaskRunner. Before setReporter is called, events reach only the
 * log.
 */
package app.push;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

/**
 * The app's event log: every call reports one event with an optional value.
 */
public class Analytics {
    private static EventTask reporter;

    /**
     * The event task that takes every event; MyApp sets it at start.
     */
    public static void setReporter(EventTask task) {
        reporter = task;
    }

    public static void logEvent(String event) {
        logEvent(event, null);
    }

    public static void logEvent(String event, String value) {
        Log.d("Analytics", event + (value == null ? "" : " " + value));
        // Read once into a local so the null check and the later background call use the same
        // task, even if setReporter runs in between.
        final EventTask task = reporter;
        if (task != null) {
            // The timestamp is taken when the event is logged, not when the task later runs.
            final String data = new Gson().toJson(new EventData(event, value, System.currentTimeMillis()));
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    task.onEvent(task.eventKey, data);
                }
            });
        }
    }

    public static void logViewEvent(String view) {
        logEvent(view);
    }

    public static void logEventWithValue(String event, String value) {
        logEvent(event, value);
    }

    public static void trackEvent(String event) {
        logEvent(event);
    }

    public static void trackEvent(String event, String category, String label) {
        logEvent(event, join(category, label));
    }

    public static void trackEventWithParams(String event, String category, String label, String params) {
        logEvent(event, join(category, label, params));
    }

    public static void logComponentEvent(Context context, String tag, String event) {
        logEvent(tag + "_" + event, context.getClass().getSimpleName());
    }

    /**
     * The given parts that are set, joined by commas; null when none is.
     */
    private static String join(String... parts) {
        // Example: join("a", null, "c") gives "a,c", while join(null, null) gives null, so
        // logEvent then writes the event without a value.
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(sb.length() > 0 ? "," : "").append(part);
            }
        }
        return sb.length() > 0 ? sb.toString() : null;
    }
}
