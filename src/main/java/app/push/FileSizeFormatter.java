/*
 * Turns a byte count into text with a binary unit.
 */
package app.push;

import java.util.Locale;

/**
 * Formats a byte count for display.
 */
public class FileSizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Divides by 1024 until under 1024 or at TB: 1536 gives 1.5KB, 500 gives 500B; Locale.US keeps
     * the decimal point a dot.
     */
    public static String format(long size) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? size + UNITS[0] : String.format(Locale.US, "%.1f%s", value, UNITS[unit]);
    }
}
