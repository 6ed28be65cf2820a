/*
 * Classifies a CPU temperature in degrees Celsius as high at 45 or above; for example, 44 is not
 * high and 45 is.
 */
package app.push;

/**
 * Tells whether a CPU temperature needs cooling.
 */
public class TempChecker {
    /** From this temperature on, in degrees Celsius, the CPU counts as hot. */
    private static final int HIGH_TEMP = 45;

    public static boolean isHighTemp(int temp) {
        return temp >= HIGH_TEMP;
    }
}
