/*
 * Base config class with an optional hour window, checked against the current hour in the device
 * time zone.
 */
package app.push;

import java.util.Calendar;

/**
 * What every module config may hold: the hours of the day its events may show in.
 */
public class ModuleConfig {
    /** First hour (0-23) events may show; with endHour unset, any hour. */
    private Integer startHour;
    /** Hour (0-23) from which events stop; before startHour for a window over midnight. */
    private Integer endHour;

    public boolean allowsNow() {
        if (startHour == null || endHour == null) {
            return true;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // With 22 and 6, hours 22-23 and 0-5 pass; equal start and end allow no hour.
        return startHour <= endHour ? hour >= startHour && hour < endHour
                : hour >= startHour || hour < endHour;
    }
}
