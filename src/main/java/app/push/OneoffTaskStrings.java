/*
 * Supplies the bundle keys that store a one-off task's execution window, and the labels that print
 * the window in the task's text description.
 */
package app.push;

/**
 * Bundle keys and description labels of the one-off task.
 */
public class OneoffTaskStrings {

    public static String keyWindowEnd() {
        return "window_end";
    }

    public static String keyWindowStart() {
        return "window_start";
    }

    public static String windowEndLabel() {
        return " windowEnd=";
    }

    public static String windowStartLabel() {
        return " windowStart=";
    }
}
