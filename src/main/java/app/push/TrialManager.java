/*
 * Limits an action with a cooldown and a per-day cap, keeping its state in an AndroidPrefsStore
 * file under keys made of a prefix plus fixed suffixes. allowUse first checks the time since the
 * last allowed call, then checks today's count against maxUses, and on success records the date
 * and time. The wait is long if a use was recorded since that call and short otherwise. recordUse
 * raises today's count and sets the long-wait flag, but only after allowUse has stored today's
 * date, so callers pair allowUse then recordUse. The static methods at the end build the key
 * suffixes, date pattern, zone id and message texts from char tables.
 */
package app.push;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TrialManager {
    /**
     * Passed to a new AndroidPrefsStore on each call; no store is kept between calls, so all state
     * lives in the file named by storeName.
     */
    private Context context;
    /**
     * Daily cap: allowUse refuses once today's stored count reaches it, so 0 refuses every call
     * that clears the wait.
     */
    private int maxUses;
    /**
     * Put before every key suffix, so several managers can share one store file without their
     * counts, dates or flags colliding.
     */
    private String prefix;
    /**
     * Milliseconds to wait after the last allowed call when no use has been recorded since.
     */
    private long shortIntervalMs;
    /**
     * Milliseconds to wait after the last allowed call once recordUse has set the flag.
     */
    private long longIntervalMs;
    private String storeName;

    /**
     * Only stores its arguments; nothing is read or written until allowUse or recordUse runs.
     */
    public TrialManager(Context ctx, String prefsName, String prefix, long shortMs, long longMs, int maxUses) {
        this.context = ctx;
        this.prefix = prefix;
        this.storeName = prefsName;
        this.shortIntervalMs = shortMs;
        this.longIntervalMs = longMs;
        this.maxUses = maxUses;
    }

    /**
     * Key of the per-day use count, written by both allowUse and recordUse.
     */
    private String countKey() {
        return prefix + countKeySuffix();
    }

    /**
     * Key of the boolean that picks the long wait: recordUse sets it, and each successful allowUse
     * clears it.
     */
    private String flagKey() {
        return prefix + flagKeySuffix();
    }

    /**
     * Key of the millisecond time of the last allowed call; both waits are measured from it.
     */
    private String startTimeKey() {
        return prefix + startTimeKeySuffix();
    }

    /**
     * Formats the current instant with a fixed pattern in a fixed zone, so the day changes at that
     * zone's midnight whatever the device zone is. A new formatter per call avoids sharing
     * SimpleDateFormat, which is not thread-safe.
     */
    private String currentDate() {
        SimpleDateFormat fmt = new SimpleDateFormat(datePattern());
        fmt.setTimeZone(TimeZone.getTimeZone(timeZoneId()));
        return fmt.format(new Date());
    }

    /**
     * Key of the date string that tells whether the stored count belongs to today.
     */
    private String dateKey() {
        return prefix + dateKeySuffix();
    }

    // The long interval applies after a recorded use, the short one otherwise; the count resets with the date.
    public boolean allowUse() {
        // A fresh store per call; calls see each other's writes only through the store file.
        AndroidPrefsStore prefs = new AndroidPrefsStore(context, storeName);
        // With no stored time, the default 0 makes a wait end at the interval itself. The current
        // epoch time is past any interval shorter than the time since the epoch, so a first call
        // goes on to the daily check.
        long startTs = prefs.getLong(startTimeKey(), 0L);
        boolean isLong = prefs.getBoolean(flagKey(), false);
        long now = System.currentTimeMillis();
        // Example: short 60000, long 3600000, last allowed call at 1000000. At 1030000 with no
        // recorded use, 1030000 < 1060000 refuses. After recordUse, a call at 1070000 fails the
        // long check 1070000 < 4600000, and calls keep failing until now reaches 4600000.
        if (isLong) {
            // A refused call writes nothing, so repeated attempts do not push the wait further
            // out.
            if (now < startTs + longIntervalMs) {
                String msg = this.prefix + longWaitText() + longIntervalMs + longWaitTextEnd();
                return false;
            }
        } else if (now < startTs + shortIntervalMs) {
            String msg = this.prefix + shortWaitText() + shortIntervalMs + shortWaitTextEnd();
            return false;
        }
        // A missing date or one from another day leaves usage at 0. The write below then stores
        // that 0, which is how the count resets each day.
        String todayStr = currentDate();
        String savedDate = prefs.getString(dateKey(), blankText());
        long usage = 0L;
        if (todayStr.equals(savedDate)) {
            usage = prefs.getLong(countKey(), 0L);
        }
        // Example: maxUses 3 with a stored count of 3 for today refuses. A count of 2 passes and
        // stays 2 here, since only recordUse adds to it.
        if (usage >= maxUses) {
            String msg = this.prefix + limitReachedText() + maxUses + limitReachedTextEnd();
            return false;
        }
        String msg = this.prefix + String.format(allowedFormat(), usage, maxUses);
        // Stores today's date and the current time, clears the long-wait flag and writes the count
        // back unchanged. The next wait is short unless recordUse sets the flag first.
        prefs.edit()
             .putString(dateKey(), todayStr)
             .putLong(startTimeKey(), now)
             .putBoolean(flagKey(), false)
             .putLong(countKey(), usage)
             .save();
        msg = this.prefix + String.format(stateFormat(), isLong, startTs, now, shortIntervalMs, longIntervalMs);
        return true;
    }

    // Counts a use only when the stored date is today's.
    public void recordUse() {
        // Reads the date that allowUse stored; recordUse never writes the date itself.
        AndroidPrefsStore prefs = new AndroidPrefsStore(context, storeName);
        String todayStr = currentDate();
        String savedDate = prefs.getString(dateKey(), emptyText());
        // With no successful allowUse today, the use is dropped, not counted. A recordUse before
        // the day's first allowUse has no effect, and neither does one made after midnight in the
        // fixed zone following the previous day's allowUse.
        if (!todayStr.equals(savedDate)) {
            String msg = this.prefix + dateMismatchText();
            return;
        }
        // Starts from 0 when no count is stored. Example: a stored 2 becomes 3, and with maxUses 3
        // the next allowUse refuses once its wait is over.
        long usage = prefs.getLong(countKey(), 0L) + 1L;
        // Sets the long-wait flag but keeps the start time, so the long wait runs from the last
        // allowed call, not from this use.
        prefs.edit()
             .putBoolean(flagKey(), true)
             .putLong(countKey(), usage)
             .save();
        String msg = this.prefix + String.format(recordedFormat(), usage, maxUses);
    }

    /**
     * Suffix of the date key, rebuilt from the char table on every call by division, XOR or
     * subtraction for each entry. Editing a table entry or a constant changes the key, and data
     * stored under the old key can no longer be found.
     */
    public static String dateKeySuffix() {
        char[] cs = {(char) 238, (char) 238, (char) 187, (char) 223, (char) 230, (char) 146, (char) 150, (char) 206};
        return String.valueOf(new char[]{(char) (22610 / cs[0]), (char) (cs[1] ^ 0xb1), (char) (-cs[2] + 301),
                (char) (22746 / cs[3]), (char) (-cs[4] + 329), (char) (-cs[5] + 241), (char) (-cs[6] + 250),
                (char) (-cs[7] + 322)});
    }

    /**
     * Text placed before maxUses in the refusal message for a full day. Each output char comes
     * from the matching table entry through its own expression, so the table and the expressions
     * must keep the same length and order.
     */
    public static String limitReachedText() {
        char[] cs = {(char) 207, (char) 201, (char) 190, (char) 247, (char) 129, (char) 221, (char) 185, (char) 185,
                (char) 243, (char) 165, (char) 150, (char) 169, (char) 157, (char) 150, (char) 163, (char) 240,
                (char) 157, (char) 193, (char) 163};
        return String.valueOf(new char[]{(char) (12006 / cs[0]), (char) (-cs[1] + 233), (char) (cs[2] ^ 0xca),
                (char) (25688 / cs[3]), (char) (-cs[4] + 230), (char) (cs[5] ^ 0xfd), (char) (18500 / cs[6]),
                (char) (-cs[7] + 282), (char) (25515 / cs[8]), (char) (cs[9] ^ 0xc9), (char) (-cs[10] + 271),
                (char) (5408 / cs[11]), (char) (cs[12] ^ 0xf1), (char) (cs[13] ^ 0xff), (char) (17767 / cs[14]),
                (char) (cs[15] ^ 0x99), (char) (18212 / cs[16]), (char) (cs[17] ^ 0xe1), (char) (6520 / cs[18])});
    }

    /**
     * One-char text that ends the long-wait message, computed with a single XOR.
     */
    public static String longWaitTextEnd() {
        return String.valueOf(new char[]{(char) ((new char[]{(char) 155})[0] ^ 0xb2)});
    }

    /**
     * Text placed before shortIntervalMs in the message for a refusal during the short wait; it is
     * built one expression per table entry like the other texts.
     */
    public static String shortWaitText() {
        char[] cs = {(char) 201, (char) 166, (char) 149, (char) 221, (char) 225, (char) 255, (char) 237, (char) 207,
                (char) 215, (char) 200, (char) 193, (char) 138, (char) 177, (char) 201, (char) 150, (char) 156,
                (char) 165, (char) 239, (char) 188, (char) 128, (char) 234, (char) 238, (char) 158, (char) 234,
                (char) 247, (char) 187, (char) 220, (char) 231, (char) 154, (char) 166, (char) 163, (char) 168,
                (char) 254, (char) 232, (char) 249, (char) 227, (char) 134, (char) 216, (char) 188, (char) 211};
        return String.valueOf(new char[]{(char) (cs[0] ^ 0xf3), (char) (-cs[1] + 198), (char) (cs[2] ^ 0xe1),
                (char) (cs[3] ^ 0xb2), (char) (24975 / cs[4]), (char) (-cs[5] + 287), (char) (24174 / cs[6]),
                (char) (cs[7] ^ 0xbd), (char) (21715 / cs[8]), (char) (cs[9] ^ 0xb9), (char) (22581 / cs[10]),
                (char) (-cs[11] + 239), (char) (-cs[12] + 287), (char) (cs[13] ^ 0xbd), (char) (cs[14] ^ 0xfa),
                (char) (18876 / cs[15]), (char) (-cs[16] + 197), (char) (9560 / cs[17]), (char) (cs[18] ^ 0xd1),
                (char) (13440 / cs[19]), (char) (-cs[20] + 344), (char) (17374 / cs[21]), (char) (17380 / cs[22]),
                (char) (cs[23] ^ 0x9e), (char) (cs[24] ^ 0x92), (char) (cs[25] ^ 0xc9), (char) (-cs[26] + 338),
                (char) (22407 / cs[27]), (char) (-cs[28] + 262), (char) (11620 / cs[29]), (char) (18093 / cs[30]),
                (char) (-cs[31] + 282), (char) (17780 / cs[32]), (char) (cs[33] ^ 0x89), (char) (-cs[34] + 354),
                (char) (24516 / cs[35]), (char) (cs[36] ^ 0xf3), (char) (-cs[37] + 330), (char) (cs[38] ^ 0xd9),
                (char) (12871 / cs[39])});
    }

    /**
     * Suffix of the flag key; as with the date key, changing the table or constants moves the
     * stored flag to a new key.
     */
    public static String flagKeySuffix() {
        char[] cs = {(char) 202, (char) 175, (char) 251, (char) 137, (char) 173, (char) 219, (char) 144, (char) 200,
                (char) 154, (char) 189};
        return String.valueOf(new char[]{(char) (-cs[0] + 297), (char) (-cs[1] + 270), (char) (-cs[2] + 365),
                (char) (cs[3] ^ 0xef), (char) (17127 / cs[4]), (char) (-cs[5] + 314), (char) (cs[6] ^ 0xf9),
                (char) (cs[7] ^ 0xa4), (char) (-cs[8] + 270), (char) (21735 / cs[9])});
    }

    /**
     * Pattern for SimpleDateFormat in currentDate. Stored dates are compared to its output by
     * equality, so changing it makes every stored date look old and clears the current day's count
     * at the next allowUse.
     */
    public static String datePattern() {
        char[] cs = {(char) 230, (char) 219, (char) 155, (char) 139, (char) 145, (char) 151, (char) 135, (char) 131,
                (char) 209, (char) 149};
        return String.valueOf(new char[]{(char) (-cs[0] + 351), (char) (cs[1] ^ 0xa2), (char) (18755 / cs[2]),
                (char) (-cs[3] + 260), (char) (-cs[4] + 190), (char) (11627 / cs[5]), (char) (10395 / cs[6]),
                (char) (-cs[7] + 176), (char) (20900 / cs[8]), (char) (14900 / cs[9])});
    }

    /**
     * Format given the day's count and maxUses, in that order, after a successful check;
     * String.format throws if its specifiers do not fit a long and an int.
     */
    public static String allowedFormat() {
        char[] cs = {(char) 223, (char) 254, (char) 232, (char) 182, (char) 145, (char) 245, (char) 233, (char) 180,
                (char) 242, (char) 187, (char) 127, (char) 243, (char) 127, (char) 161, (char) 137, (char) 199,
                (char) 176, (char) 127, (char) 135, (char) 206, (char) 152, (char) 166, (char) 132, (char) 227,
                (char) 135, (char) 206, (char) 136, (char) 232, (char) 177};
        return String.valueOf(new char[]{(char) (-cs[0] + 281), (char) (8128 / cs[1]), (char) (-cs[2] + 331),
                (char) (-cs[3] + 286), (char) (14645 / cs[4]), (char) (-cs[5] + 344), (char) (cs[6] ^ 0x82),
                (char) (cs[7] ^ 0x94), (char) (-cs[8] + 357), (char) (-cs[9] + 304), (char) (cs[10] ^ 0x1c),
                (char) (cs[11] ^ 0x90), (char) (cs[12] ^ 0x1a), (char) (-cs[13] + 276), (char) (cs[14] ^ 0xfa),
                (char) (6368 / cs[15]), (char) (17424 / cs[16]), (char) (cs[17] ^ 0x10), (char) (15795 / cs[18]),
                (char) (cs[19] ^ 0xa0), (char) (17632 / cs[20]), (char) (5312 / cs[21]), (char) (-cs[22] + 172),
                (char) (cs[23] ^ 0xc6), (char) (13500 / cs[24]), (char) (cs[25] ^ 0xe1), (char) (cs[26] ^ 0xad),
                (char) (cs[27] ^ 0x8c), (char) (-cs[28] + 218)});
    }

    /**
     * Format given the new count and maxUses after recordUse adds a use.
     */
    public static String recordedFormat() {
        char[] cs = {(char) 174, (char) 240, (char) 141, (char) 213, (char) 215, (char) 142, (char) 223, (char) 243,
                (char) 229, (char) 210, (char) 155, (char) 230, (char) 224, (char) 220, (char) 203, (char) 132,
                (char) 196, (char) 152, (char) 174, (char) 214, (char) 214, (char) 228, (char) 228, (char) 199,
                (char) 238};
        return String.valueOf(new char[]{(char) (10092 / cs[0]), (char) (-cs[1] + 272), (char) (13959 / cs[2]),
                (char) (cs[3] ^ 0xba), (char) (-cs[4] + 324), (char) (cs[5] ^ 0xe3), (char) (cs[6] ^ 0xb6),
                (char) (-cs[7] + 359), (char) (cs[8] ^ 0xb6), (char) (24570 / cs[9]), (char) (-cs[10] + 254),
                (char) (cs[11] ^ 0x85), (char) (-cs[12] + 325), (char) (-cs[13] + 335), (char) (23345 / cs[14]),
                (char) (-cs[15] + 164), (char) (19404 / cs[16]), (char) (-cs[17] + 262), (char) (-cs[18] + 290),
                (char) (13054 / cs[19]), (char) (7918 / cs[20]), (char) (22800 / cs[21]), (char) (10716 / cs[22]),
                (char) (-cs[23] + 236), (char) (23800 / cs[24])});
    }

    /**
     * Suffix of the count key; editing it leaves earlier counts under a key nothing reads.
     */
    public static String countKeySuffix() {
        char[] cs = {(char) 179, (char) 134, (char) 153, (char) 141, (char) 198, (char) 167, (char) 217, (char) 195};
        return String.valueOf(new char[]{(char) (-cs[0] + 274), (char) (cs[1] ^ 0xd9), (char) (cs[2] ^ 0xeb),
                (char) (-cs[3] + 243), (char) (-cs[4] + 297), (char) (15865 / cs[5]), (char) (-cs[6] + 317),
                (char) (19305 / cs[7])});
    }

    /**
     * Format given the previous flag, the previous start time, now and both intervals, in that
     * order, after a successful allowUse.
     */
    public static String stateFormat() {
        char[] cs = {(char) 193, (char) 248, (char) 175, (char) 142, (char) 163, (char) 140, (char) 242, (char) 153,
                (char) 200, (char) 232, (char) 182, (char) 173, (char) 225, (char) 193, (char) 130, (char) 162,
                (char) 144, (char) 237, (char) 193, (char) 163, (char) 211, (char) 192, (char) 240, (char) 195,
                (char) 131, (char) 243, (char) 208, (char) 164, (char) 197, (char) 234, (char) 223, (char) 155,
                (char) 158, (char) 220, (char) 157, (char) 225, (char) 137, (char) 156, (char) 169, (char) 164,
                (char) 248, (char) 185, (char) 139, (char) 213, (char) 128, (char) 152, (char) 135, (char) 190,
                (char) 133, (char) 137, (char) 224, (char) 188, (char) 169, (char) 245, (char) 192, (char) 166,
                (char) 204, (char) 233, (char) 138, (char) 210, (char) 198, (char) 193, (char) 225, (char) 212,
                (char) 171, (char) 222, (char) 213, (char) 228, (char) 207, (char) 148, (char) 191, (char) 172,
                (char) 195, (char) 197, (char) 236, (char) 154, (char) 161, (char) 139, (char) 255, (char) 178,
                (char) 137, (char) 249, (char) 227, (char) 138, (char) 204, (char) 136, (char) 130, (char) 225,
                (char) 209, (char) 199, (char) 129, (char) 130, (char) 228, (char) 133, (char) 146, (char) 235,
                (char) 197, (char) 233, (char) 237, (char) 228, (char) 143, (char) 235, (char) 171};
        return String.valueOf(new char[]{(char) (cs[0] ^ 0xfb), (char) (7936 / cs[1]), (char) (-cs[2] + 287),
                (char) (cs[3] ^ 0xef), (char) (18745 / cs[4]), (char) (cs[5] ^ 0xff), (char) (24442 / cs[6]),
                (char) (cs[7] ^ 0xfd), (char) (-cs[8] + 232), (char) (cs[9] ^ 0x8e), (char) (-cs[10] + 293),
                (char) (-cs[11] + 287), (char) (cs[12] ^ 0xc1), (char) (cs[13] ^ 0xa8), (char) (14950 / cs[14]),
                (char) (-cs[15] + 238), (char) (13968 / cs[16]), (char) (cs[17] ^ 0x9e), (char) (-cs[18] + 309),
                (char) (-cs[19] + 246), (char) (-cs[20] + 328), (char) (19008 / cs[21]), (char) (-cs[22] + 339),
                (char) (-cs[23] + 256), (char) (4847 / cs[24]), (char) (-cs[25] + 341), (char) (cs[26] ^ 0xfc),
                (char) (-cs[27] + 196), (char) (-cs[28] + 305), (char) (-cs[29] + 331), (char) (-cs[30] + 338),
                (char) (cs[31] ^ 0xef), (char) (cs[32] ^ 0xca), (char) (cs[33] ^ 0xb5), (char) (17113 / cs[34]),
                (char) (-cs[35] + 326), (char) (cs[36] ^ 0xb4), (char) (-cs[37] + 193), (char) (cs[38] ^ 0xcd),
                (char) (7216 / cs[39]), (char) (7936 / cs[40]), (char) (-cs[41] + 284), (char) (cs[42] ^ 0xfe),
                (char) (-cs[43] + 327), (char) (10752 / cs[44]), (char) (15960 / cs[45]), (char) (-cs[46] + 244),
                (char) (-cs[47] + 291), (char) (8113 / cs[48]), (char) (-cs[49] + 174), (char) (-cs[50] + 324),
                (char) (8272 / cs[51]), (char) (cs[52] ^ 0x89), (char) (-cs[53] + 354), (char) (-cs[54] + 297),
                (char) (cs[55] ^ 0xc8), (char) (14892 / cs[56]), (char) (-cs[57] + 343), (char) (-cs[58] + 254),
                (char) (21210 / cs[59]), (char) (22572 / cs[60]), (char) (cs[61] ^ 0xb7), (char) (-cs[62] + 322),
                (char) (-cs[63] + 320), (char) (11970 / cs[64]), (char) (24642 / cs[65]), (char) (-cs[66] + 327),
                (char) (15960 / cs[67]), (char) (20079 / cs[68]), (char) (15540 / cs[69]), (char) (cs[70] ^ 0xd3),
                (char) (20124 / cs[71]), (char) (22230 / cs[72]), (char) (-cs[73] + 298), (char) (14396 / cs[74]),
                (char) (-cs[75] + 191), (char) (-cs[76] + 261), (char) (-cs[77] + 183), (char) (-cs[78] + 287),
                (char) (-cs[79] + 287), (char) (-cs[80] + 242), (char) (27390 / cs[81]), (char) (cs[82] ^ 0xaa),
                (char) (cs[83] ^ 0xe4), (char) (23664 / cs[84]), (char) (-cs[85] + 237), (char) (14820 / cs[86]),
                (char) (cs[87] ^ 0x97), (char) (cs[88] ^ 0xb0), (char) (21492 / cs[89]), (char) (-cs[90] + 199),
                (char) (cs[91] ^ 0xed), (char) (cs[92] ^ 0x96), (char) (cs[93] ^ 0xd6), (char) (-cs[94] + 263),
                (char) (23265 / cs[95]), (char) (19503 / cs[96]), (char) (cs[97] ^ 0x8c), (char) (27255 / cs[98]),
                (char) (26220 / cs[99]), (char) (8723 / cs[100]), (char) (-cs[101] + 272), (char) (cs[102] ^ 0xcf)});
    }

    /**
     * Text placed before longIntervalMs in the message for a refusal during the long wait.
     */
    public static String longWaitText() {
        char[] cs = {(char) 200, (char) 141, (char) 209, (char) 158, (char) 146, (char) 250, (char) 226, (char) 150,
                (char) 202, (char) 235, (char) 160, (char) 166, (char) 229, (char) 144, (char) 197, (char) 187,
                (char) 210, (char) 144, (char) 168, (char) 207, (char) 176, (char) 183, (char) 223, (char) 178,
                (char) 205, (char) 254, (char) 232, (char) 245, (char) 200, (char) 206, (char) 186, (char) 227,
                (char) 242, (char) 250, (char) 167, (char) 167, (char) 155, (char) 167, (char) 240, (char) 215};
        return String.valueOf(new char[]{(char) (11600 / cs[0]), (char) (-cs[1] + 173), (char) (24244 / cs[2]),
                (char) (-cs[3] + 269), (char) (-cs[4] + 257), (char) (cs[5] ^ 0xda), (char) (cs[6] ^ 0x84),
                (char) (cs[7] ^ 0xe4), (char) (-cs[8] + 303), (char) (26555 / cs[9]), (char) (18720 / cs[10]),
                (char) (16766 / cs[11]), (char) (-cs[12] + 339), (char) (-cs[13] + 260), (char) (21276 / cs[14]),
                (char) (22627 / cs[15]), (char) (cs[16] ^ 0xf2), (char) (-cs[17] + 184), (char) (cs[18] ^ 0xc5),
                (char) (-cs[19] + 312), (char) (19360 / cs[20]), (char) (cs[21] ^ 0xfe), (char) (-cs[22] + 333),
                (char) (-cs[23] + 294), (char) (20705 / cs[24]), (char) (cs[25] ^ 0x8c), (char) (27376 / cs[26]),
                (char) (23765 / cs[27]), (char) (-cs[28] + 308), (char) (cs[29] ^ 0x88), (char) (cs[30] ^ 0xd5),
                (char) (-cs[31] + 341), (char) (20086 / cs[32]), (char) (-cs[33] + 367), (char) (16533 / cs[34]),
                (char) (cs[35] ^ 0xc4), (char) (cs[36] ^ 0xfe), (char) (-cs[37] + 282), (char) (-cs[38] + 355),
                (char) (13115 / cs[39])});
    }

    /**
     * Text put after the prefix when recordUse drops a use because the stored date is not today's.
     */
    public static String dateMismatchText() {
        char[] cs = {(char) 212, (char) 202, (char) 237, (char) 252, (char) 186, (char) 134, (char) 162, (char) 149,
                (char) 204, (char) 135, (char) 209, (char) 131, (char) 181, (char) 218, (char) 231, (char) 240,
                (char) 218, (char) 196, (char) 183, (char) 182, (char) 198, (char) 167};
        return String.valueOf(new char[]{(char) (12296 / cs[0]), (char) (6464 / cs[1]), (char) (23463 / cs[2]),
                (char) (-cs[3] + 363), (char) (-cs[4] + 295), (char) (-cs[5] + 243), (char) (-cs[6] + 267),
                (char) (17284 / cs[7]), (char) (-cs[8] + 287), (char) (15795 / cs[9]), (char) (-cs[10] + 308),
                (char) (12969 / cs[11]), (char) (cs[12] ^ 0xd0), (char) (-cs[13] + 333), (char) (-cs[14] + 346),
                (char) (7680 / cs[15]), (char) (-cs[16] + 323), (char) (20188 / cs[17]), (char) (-cs[18] + 293),
                (char) (-cs[19] + 293), (char) (-cs[20] + 312), (char) (cs[21] ^ 0xc2)});
    }

    /**
     * Suffix of the start-time key that both waits are measured from.
     */
    public static String startTimeKeySuffix() {
        char[] cs = {(char) 252, (char) 221, (char) 235, (char) 196, (char) 215, (char) 198, (char) 159, (char) 232};
        return String.valueOf(new char[]{(char) (23940 / cs[0]), (char) (-cs[1] + 316), (char) (-cs[2] + 349),
                (char) (19992 / cs[3]), (char) (-cs[4] + 314), (char) (cs[5] ^ 0x99), (char) (cs[6] ^ 0xf3),
                (char) (cs[7] ^ 0x9c)});
    }

    /**
     * Text that follows maxUses in the full-day message.
     */
    public static String limitReachedTextEnd() {
        char[] cs = {(char) 235, (char) 197, (char) 156, (char) 194, (char) 205, (char) 189, (char) 210, (char) 232,
                (char) 208, (char) 139, (char) 149, (char) 200, (char) 145, (char) 247, (char) 139, (char) 154,
                (char) 127, (char) 177};
        return String.valueOf(new char[]{(char) (9635 / cs[0]), (char) (-cs[1] + 229), (char) (cs[2] ^ 0xf4),
                (char) (18818 / cs[3]), (char) (cs[4] ^ 0xbe), (char) (6048 / cs[5]), (char) (cs[6] ^ 0xb0),
                (char) (-cs[7] + 333), (char) (21008 / cs[8]), (char) (cs[9] ^ 0xe5), (char) (-cs[10] + 181),
                (char) (-cs[11] + 314), (char) (cs[12] ^ 0xf4), (char) (23959 / cs[13]), (char) (13761 / cs[14]),
                (char) (16016 / cs[15]), (char) (-cs[16] + 228), (char) (17700 / cs[17])});
    }

    /**
     * Zone id for currentDate. TimeZone.getTimeZone returns GMT for an id it does not know, so a
     * bad id moves the day boundary without any error.
     */
    public static String timeZoneId() {
        char[] cs = {(char) 244, (char) 183, (char) 208};
        return String.valueOf(new char[]{(char) (-cs[0] + 315), (char) (14091 / cs[1]), (char) (cs[2] ^ 0x84)});
    }

    /**
     * Zero-length default date for recordUse; it matches blankText, so both methods treat a
     * missing date alike.
     */
    public static String emptyText() {
        return String.valueOf(new char[0]);
    }

    /**
     * Zero-length default date for allowUse when no date has been stored yet.
     */
    public static String blankText() {
        return String.valueOf(new char[0]);
    }

    /**
     * One-char text that ends the short-wait message, computed with a single XOR.
     */
    public static String shortWaitTextEnd() {
        return String.valueOf(new char[]{(char) ((new char[]{(char) 223})[0] ^ 0xf6)});
    }
}
