/*
 * Reads every thermal_zone folder under the kernel's sysfs thermal directory, parses the first
 * line of each temp file, and returns the highest value in degrees Celsius.
 */
package app.push;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the CPU temperature from the thermal zones of the kernel.
 */
public class TempReader {
    private static final File THERMAL = new File("/sys/class/thermal");

    /**
     * The highest temperature of the thermal zones in degrees Celsius; 0 where none can be read.
     */
    public static int readCpuTemp() {
        int max = 0;
        File[] zones = THERMAL.listFiles();
        // A missing or unlistable directory gives 0, the same as finding no readable zone.
        if (zones == null) {
            return 0;
        }
        for (File zone : zones) {
            // Only entries whose names start with thermal_zone are read.
            if (!zone.getName().startsWith("thermal_zone")) {
                continue;
            }
            try (BufferedReader in = new BufferedReader(new FileReader(new File(zone, "temp")))) {
                // Values of 1000 or more are treated as millidegrees and divided; for example,
                // 47500 gives 47. Smaller values are used as they are. A null or non-numeric line
                // throws, and that zone is skipped.
                int value = Integer.parseInt(in.readLine().trim());
                // Most kernels give millidegrees.
                max = Math.max(max, value >= 1000 ? value / 1000 : value);
            } catch (IOException | RuntimeException e) {
                // A zone that can't be read is left out.
            }
        }
        return max;
    }
}
