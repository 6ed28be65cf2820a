/*
 * Decides whether a prompt may be shown, using state kept in a named preferences store.
 * shouldPrompt reads the time of the last allowed prompt, a flag that picks one of two waiting
 * windows, a stored day and that day's count. It returns true only when the chosen window has
 * passed and the count is below maxCount. On true it writes back today's date, the current time, a
 * false flag and the incremented count. Every key is keyPrefix plus a suffix. The suffixes, the
 * date pattern, the zone ID and the message texts are rebuilt on each call from char tables by
 * per-position arithmetic.
 */
package app.push;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class UsageLimiter {
    /**
     * Name given to AndroidPrefsStore on every shouldPrompt call. The store is opened anew each
     * time rather than kept in a field.
     */
    private String preferencesName;
    /**
     * Kept for the limiter's lifetime and used only to open the store.
     */
    private Context context;
    /**
     * Milliseconds to wait after the last allowed prompt when the stored flag is false. The check
     * is now < last + shortWindow, so the time must reach last + shortWindow to pass.
     */
    private long shortWindow;
    /**
     * Milliseconds used in place of shortWindow when the stored flag is true.
     */
    private long longWindow;
    /**
     * Per-day cap. A count equal to or above it blocks, so a value of 0 blocks every call that
     * gets past the window check.
     */
    private int maxCount;
    /**
     * Prepended to every stored key and every built message. Limiters with different prefixes keep
     * separate entries in the same store.
     */
    private String keyPrefix;

    /**
     * Builds a one-character string by subtracting a single table entry from a constant. In
     * shouldPrompt it is appended after the longWindow value.
     */
    public static String longWindowMessageSuffix() {
        char[] chars = {(char) 176};
        return String.valueOf(new char[]{(char) (-chars[0] + 217)});
    }

    /**
     * Same construction as the long-window suffix. It follows the shortWindow value in the
     * short-window message.
     */
    public static String shortWindowMessageSuffix() {
        char[] chars = {(char) 197};
        return String.valueOf(new char[]{(char) (-chars[0] + 238)});
    }

    /**
     * Each output char comes from the table entry at the same index, through XOR with a constant,
     * division of a constant by it, or subtraction from a constant. No entry is zero, so the
     * divisions cannot throw. The text sits between keyPrefix and the longWindow value.
     */
    public static String longWindowMessage() {
        char[] chars = {(char) 192, (char) 176, (char) 223, (char) 156, (char) 132, (char) 218, (char) 252, (char) 143,
                (char) 186, (char) 181, (char) 165, (char) 188, (char) 193, (char) 195, (char) 205, (char) 167,
                (char) 227, (char) 182, (char) 138, (char) 135, (char) 163, (char) 176, (char) 197, (char) 187,
                (char) 165, (char) 189, (char) 129, (char) 179, (char) 135, (char) 160, (char) 130, (char) 174,
                (char) 165, (char) 190, (char) 227, (char) 178, (char) 138, (char) 195, (char) 181, (char) 233};
        return String.valueOf(new char[]{(char) (chars[0] ^ 0xfa), (char) (5632 / chars[1]), (char) (chars[2] ^ 0xab),
                (char) (-chars[3] + 267), (char) (-chars[4] + 243), (char) (6976 / chars[5]), (char) (25704 / chars[6]),
                (char) (-chars[7] + 257), (char) (-chars[8] + 287), (char) (20453 / chars[9]), (char) (-chars[10] + 282),
                (char) (-chars[11] + 289), (char) (21230 / chars[12]), (char) (22620 / chars[13]), (char) (22140 / chars[14]),
                (char) (chars[15] ^ 0xde), (char) (7264 / chars[16]), (char) (-chars[17] + 222), (char) (15042 / chars[18]),
                (char) (14175 / chars[19]), (char) (chars[20] ^ 0xcd), (char) (-chars[21] + 249), (char) (21670 / chars[22]),
                (char) (21692 / chars[23]), (char) (16665 / chars[24]), (char) (chars[25] ^ 0xcf), (char) (-chars[26] + 247),
                (char) (-chars[27] + 276), (char) (chars[28] ^ 0xeb), (char) (11200 / chars[29]), (char) (14430 / chars[30]),
                (char) (19836 / chars[31]), (char) (chars[32] ^ 0xf6), (char) (-chars[33] + 307), (char) (-chars[34] + 326),
                (char) (chars[35] ^ 0xd1), (char) (chars[36] ^ 0xef), (char) (-chars[37] + 310), (char) (-chars[38] + 296),
                (char) (14213 / chars[39])});
    }

    /**
     * Format string that shouldPrompt passes to String.format with five arguments, in this order:
     * the flag, the last prompt time, now, shortWindow and longWindow. Specifiers that do not
     * match those argument types would make String.format throw an IllegalFormatException.
     */
    public static String stateMessageFormat() {
        char[] chars = {(char) 194, (char) 230, (char) 175, (char) 239, (char) 238, (char) 253, (char) 205, (char) 241,
                (char) 203, (char) 250, (char) 170, (char) 190, (char) 162, (char) 228, (char) 194, (char) 231,
                (char) 253, (char) 189, (char) 138, (char) 142, (char) 190, (char) 244, (char) 176, (char) 233,
                (char) 162, (char) 174, (char) 206, (char) 174, (char) 140, (char) 244, (char) 214, (char) 229,
                (char) 244, (char) 159, (char) 215, (char) 214, (char) 156, (char) 130, (char) 219, (char) 131,
                (char) 204, (char) 178, (char) 224, (char) 239, (char) 240, (char) 217, (char) 190, (char) 244,
                (char) 215, (char) 239, (char) 166, (char) 144, (char) 162, (char) 244, (char) 162, (char) 189,
                (char) 220, (char) 131, (char) 176, (char) 234, (char) 182, (char) 174, (char) 191, (char) 203,
                (char) 177, (char) 195, (char) 225, (char) 175, (char) 252, (char) 210, (char) 234, (char) 226,
                (char) 136, (char) 182, (char) 138, (char) 177, (char) 137, (char) 157, (char) 132, (char) 181,
                (char) 242, (char) 199, (char) 169, (char) 244, (char) 224, (char) 130, (char) 198, (char) 235,
                (char) 168, (char) 193, (char) 198, (char) 138, (char) 138, (char) 148, (char) 174, (char) 187,
                (char) 241, (char) 226, (char) 144, (char) 135, (char) 177, (char) 194, (char) 206};
        return String.valueOf(new char[]{(char) (11252 / chars[0]), (char) (-chars[1] + 262), (char) (19600 / chars[2]),
                (char) (23183 / chars[3]), (char) (27370 / chars[4]), (char) (-chars[5] + 368), (char) (-chars[6] + 306),
                (char) (chars[7] ^ 0x95), (char) (6496 / chars[8]), (char) (25500 / chars[9]), (char) (18870 / chars[10]),
                (char) (21660 / chars[11]), (char) (chars[12] ^ 0x82), (char) (-chars[13] + 333), (char) (-chars[14] + 309),
                (char) (chars[15] ^ 0xab), (char) (24541 / chars[16]), (char) (-chars[17] + 304), (char) (chars[18] ^ 0xfe),
                (char) (11786 / chars[19]), (char) (chars[20] ^ 0xcb), (char) (24156 / chars[21]), (char) (17424 / chars[22]),
                (char) (14213 / chars[23]), (char) (chars[24] ^ 0x87), (char) (-chars[25] + 272), (char) (9064 / chars[26]),
                (char) (5568 / chars[27]), (char) (chars[28] ^ 0xe0), (char) (-chars[29] + 341), (char) (24610 / chars[30]),
                (char) (26564 / chars[31]), (char) (chars[32] ^ 0xa0), (char) (chars[33] ^ 0xf6), (char) (23435 / chars[34]),
                (char) (21614 / chars[35]), (char) (9516 / chars[36]), (char) (4810 / chars[37]), (char) (chars[38] ^ 0xbf),
                (char) (5764 / chars[39]), (char) (6528 / chars[40]), (char) (17622 / chars[41]), (char) (26208 / chars[42]),
                (char) (27246 / chars[43]), (char) (chars[44] ^ 0xa4), (char) (chars[45] ^ 0xb0), (char) (20710 / chars[46]),
                (char) (chars[47] ^ 0x91), (char) (-chars[48] + 276), (char) (8843 / chars[49]), (char) (-chars[50] + 266),
                (char) (6336 / chars[51]), (char) (5184 / chars[52]), (char) (26596 / chars[53]), (char) (-chars[54] + 267),
                (char) (-chars[55] + 299), (char) (-chars[56] + 293), (char) (chars[57] ^ 0xed), (char) (-chars[58] + 292),
                (char) (23634 / chars[59]), (char) (chars[60] ^ 0xc4), (char) (chars[61] ^ 0xd8), (char) (18527 / chars[62]),
                (char) (21924 / chars[63]), (char) (chars[64] ^ 0xf7), (char) (21645 / chars[65]), (char) (25650 / chars[66]),
                (char) (12250 / chars[67]), (char) (24444 / chars[68]), (char) (-chars[69] + 315), (char) (-chars[70] + 342),
                (char) (chars[71] ^ 0x97), (char) (-chars[72] + 250), (char) (chars[73] ^ 0xd3), (char) (8418 / chars[74]),
                (char) (6549 / chars[75]), (char) (chars[76] ^ 0xed), (char) (6908 / chars[77]), (char) (4224 / chars[78]),
                (char) (-chars[79] + 290), (char) (-chars[80] + 347), (char) (chars[81] ^ 0xa9), (char) (chars[82] ^ 0xe0),
                (char) (chars[83] ^ 0x9a), (char) (-chars[84] + 340), (char) (-chars[85] + 231), (char) (chars[86] ^ 0xb4),
                (char) (-chars[87] + 353), (char) (16296 / chars[88]), (char) (chars[89] ^ 0xad), (char) (13860 / chars[90]),
                (char) (chars[91] ^ 0xe5), (char) (15732 / chars[92]), (char) (12284 / chars[93]), (char) (-chars[94] + 291),
                (char) (18513 / chars[95]), (char) (chars[96] ^ 0x92), (char) (chars[97] ^ 0x87), (char) (-chars[98] + 259),
                (char) (chars[99] ^ 0xf4), (char) (chars[100] ^ 0x8c), (char) (chars[101] ^ 0xe7), (char) (chars[102] ^ 0xaa)});
    }

    /**
     * Fallback that getString returns when no date is stored. It is built from a zero-length char
     * array.
     */
    public static String defaultDate() {
        return String.valueOf(new char[0]);
    }

    /**
     * Pattern for SimpleDateFormat in currentDate. Its output is compared with equals against the
     * stored date, so changing the pattern makes the next check see a new day and restart the
     * count at 0.
     */
    public static String datePattern() {
        char[] chars = {(char) 181, (char) 198, (char) 190, (char) 155, (char) 154, (char) 148, (char) 147, (char) 228,
                (char) 190, (char) 251};
        return String.valueOf(new char[]{(char) (21901 / chars[0]), (char) (-chars[1] + 319), (char) (chars[2] ^ 0xc7),
                (char) (chars[3] ^ 0xe2), (char) (chars[4] ^ 0xb7), (char) (11396 / chars[5]), (char) (-chars[6] + 224),
                (char) (chars[7] ^ 0xc9), (char) (19000 / chars[8]), (char) (chars[9] ^ 0x9f)});
    }

    /**
     * Key for the epoch-millisecond time of the last allowed prompt. A missing entry reads as 0.
     */
    private String lastTimeKey() {
        return keyPrefix + lastTimeKeySuffix();
    }

    /**
     * Every stored key is keyPrefix plus a fixed suffix.
     */
    public UsageLimiter(Context context, String preferencesName, String keyPrefix, long shortWindow, long longWindow, int maxCount) {
        // No argument is validated. Values are kept as given and are first used when shouldPrompt
        // opens the store.
        this.context = context;
        this.keyPrefix = keyPrefix;
        this.preferencesName = preferencesName;
        this.shortWindow = shortWindow;
        this.longWindow = longWindow;
        this.maxCount = maxCount;
    }

    /**
     * Suffix that lastTimeKey joins to keyPrefix. It is rebuilt on every call.
     */
    public static String lastTimeKeySuffix() {
        char[] chars = {(char) 143, (char) 145, (char) 161, (char) 165, (char) 252, (char) 146, (char) 239, (char) 132};
        return String.valueOf(new char[]{(char) (chars[0] ^ 0xd0), (char) (chars[1] ^ 0xce), (char) (-chars[2] + 275),
                (char) (chars[3] ^ 0xc3), (char) (-chars[4] + 351), (char) (13870 / chars[5]), (char) (-chars[6] + 347),
                (char) (-chars[7] + 248)});
    }

    /**
     * Zone ID passed to TimeZone.getTimeZone, which returns GMT for an ID it does not recognise.
     * The day boundary for the count therefore follows this zone, not the device default.
     */
    public static String timeZoneId() {
        char[] chars = {(char) 200, (char) 252, (char) 176};
        return String.valueOf(new char[]{(char) (chars[0] ^ 0x8f), (char) (chars[1] ^ 0xb1), (char) (chars[2] ^ 0xe4)});
    }

    /**
     * Key of the boolean that selects longWindow when true. A missing entry reads as false.
     */
    private String flagKey() {
        return keyPrefix + flagKeySuffix();
    }

    /**
     * Suffix for flagKey, built by the same per-index XOR, division and subtraction scheme.
     */
    public static String flagKeySuffix() {
        char[] chars = {(char) 186, (char) 152, (char) 239, (char) 178, (char) 129, (char) 246, (char) 196, (char) 230,
                (char) 145, (char) 251};
        return String.valueOf(new char[]{(char) (chars[0] ^ 0xe5), (char) (chars[1] ^ 0xc7), (char) (chars[2] ^ 0x9d),
                (char) (-chars[3] + 280), (char) (12771 / chars[4]), (char) (chars[5] ^ 0xa9), (char) (20580 / chars[6]),
                (char) (chars[7] ^ 0x8a), (char) (-chars[8] + 261), (char) (chars[9] ^ 0x88)});
    }

    /**
     * Key of the day string that the stored count belongs to.
     */
    private String dateKey() {
        return keyPrefix + dateKeySuffix();
    }

    /**
     * Suffix for dateKey. Changing it orphans the stored day, which resets the count.
     */
    public static String dateKeySuffix() {
        char[] chars = {(char) 127, (char) 167, (char) 193, (char) 183, (char) 228, (char) 255, (char) 165, (char) 204};
        return String.valueOf(new char[]{(char) (chars[0] ^ 0x20), (char) (15865 / chars[1]), (char) (chars[2] ^ 0xb3),
                (char) (chars[3] ^ 0xd1), (char) (22572 / chars[4]), (char) (24225 / chars[5]), (char) (chars[6] ^ 0xc1),
                (char) (23664 / chars[7])});
    }

    /**
     * Key of the number of prompts allowed on the stored day.
     */
    private String countKey() {
        return keyPrefix + countKeySuffix();
    }

    /**
     * Suffix for countKey, combined with keyPrefix.
     */
    public static String countKeySuffix() {
        char[] chars = {(char) 182, (char) 253, (char) 150, (char) 235, (char) 207, (char) 228, (char) 196, (char) 140};
        return String.valueOf(new char[]{(char) (chars[0] ^ 0xe9), (char) (24035 / chars[1]), (char) (17100 / chars[2]),
                (char) (23970 / chars[3]), (char) (chars[4] ^ 0xac), (char) (-chars[5] + 323), (char) (-chars[6] + 296),
                (char) (chars[7] ^ 0xef)});
    }

    /**
     * Formats the current instant with datePattern in the zone from timeZoneId. A new
     * SimpleDateFormat is built on each call, so no formatter instance is shared between calls or
     * threads.
     */
    private String currentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern());
        dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId()));
        return dateFormat.format(new Date());

    }

    /**
     * Text appended after maxCount in the daily-limit message.
     */
    public static String limitMessageSuffix() {
        char[] chars = {(char) 247, (char) 185, (char) 223, (char) 253, (char) 169, (char) 194, (char) 193, (char) 250,
                (char) 163, (char) 225, (char) 241, (char) 243, (char) 145, (char) 255, (char) 127, (char) 247,
                (char) 243, (char) 211};
        return String.valueOf(new char[]{(char) (chars[0] ^ 0xde), (char) (5920 / chars[1]), (char) (chars[2] ^ 0xb7),
                (char) (24541 / chars[3]), (char) (-chars[4] + 284), (char) (-chars[5] + 226), (char) (-chars[6] + 291),
                (char) (chars[7] ^ 0x9f), (char) (-chars[8] + 264), (char) (chars[9] ^ 0x8f), (char) (chars[10] ^ 0xd1),
                (char) (27702 / chars[11]), (char) (-chars[12] + 246), (char) (-chars[13] + 352), (char) (chars[14] ^ 0x1c),
                (char) (-chars[15] + 351), (char) (chars[16] ^ 0x96), (char) (-chars[17] + 311)});
    }

    /**
     * Text placed between keyPrefix and the shortWindow value when the short window blocks.
     */
    public static String shortWindowMessage() {
        char[] chars = {(char) 132, (char) 136, (char) 145, (char) 149, (char) 141, (char) 250, (char) 163, (char) 173,
                (char) 154, (char) 197, (char) 177, (char) 206, (char) 170, (char) 168, (char) 147, (char) 236,
                (char) 255, (char) 171, (char) 224, (char) 208, (char) 166, (char) 192, (char) 196, (char) 210,
                (char) 229, (char) 171, (char) 167, (char) 204, (char) 147, (char) 138, (char) 217, (char) 227,
                (char) 250, (char) 181, (char) 168, (char) 232, (char) 189, (char) 161, (char) 241, (char) 217};
        return String.valueOf(new char[]{(char) (7656 / chars[0]), (char) (4352 / chars[1]), (char) (chars[2] ^ 0xe5),
                (char) (chars[3] ^ 0xfa), (char) (15651 / chars[4]), (char) (-chars[5] + 282), (char) (-chars[6] + 265),
                (char) (-chars[7] + 287), (char) (chars[8] ^ 0xff), (char) (22261 / chars[9]), (char) (-chars[10] + 294),
                (char) (20806 / chars[11]), (char) (18700 / chars[12]), (char) (-chars[13] + 284), (char) (chars[14] ^ 0xff),
                (char) (-chars[15] + 357), (char) (8160 / chars[16]), (char) (chars[17] ^ 0x83), (char) (chars[18] ^ 0x8d),
                (char) (chars[19] ^ 0xb9), (char) (18260 / chars[20]), (char) (14016 / chars[21]), (char) (chars[22] ^ 0xaa),
                (char) (-chars[23] + 326), (char) (23129 / chars[24]), (char) (19494 / chars[25]), (char) (19706 / chars[26]),
                (char) (19788 / chars[27]), (char) (-chars[28] + 255), (char) (9660 / chars[29]), (char) (-chars[30] + 328),
                (char) (chars[31] ^ 0x91), (char) (17500 / chars[32]), (char) (-chars[33] + 278), (char) (-chars[34] + 273),
                (char) (chars[35] ^ 0x84), (char) (chars[36] ^ 0xc8), (char) (chars[37] ^ 0xd3), (char) (chars[38] ^ 0x94),
                (char) (-chars[39] + 278)});
    }

    /**
     * Format string that String.format fills with the count before increment, then maxCount.
     */
    public static String countMessageFormat() {
        char[] chars = {(char) 176, (char) 154, (char) 128, (char) 250, (char) 143, (char) 198, (char) 228, (char) 145,
                (char) 144, (char) 153, (char) 221, (char) 152, (char) 251, (char) 193, (char) 244, (char) 172,
                (char) 140, (char) 220, (char) 144, (char) 197, (char) 226, (char) 227, (char) 176, (char) 241,
                (char) 237, (char) 130, (char) 247, (char) 250, (char) 153};
        return String.valueOf(new char[]{(char) (chars[0] ^ 0x8a), (char) (-chars[1] + 186), (char) (12672 / chars[2]),
                (char) (chars[3] ^ 0x92), (char) (14443 / chars[4]), (char) (19602 / chars[5]), (char) (-chars[6] + 335),
                (char) (-chars[7] + 177), (char) (chars[8] ^ 0xe3), (char) (-chars[9] + 270), (char) (chars[10] ^ 0xbe),
                (char) (-chars[11] + 251), (char) (-chars[12] + 352), (char) (chars[13] ^ 0xb2), (char) (-chars[14] + 359),
                (char) (-chars[15] + 204), (char) (chars[16] ^ 0xef), (char) (chars[17] ^ 0xb3), (char) (16848 / chars[18]),
                (char) (21670 / chars[19]), (char) (-chars[20] + 342), (char) (chars[21] ^ 0xc3), (char) (chars[22] ^ 0x98),
                (char) (-chars[23] + 278), (char) (-chars[24] + 337), (char) (chars[25] ^ 0xad), (char) (9139 / chars[26]),
                (char) (25000 / chars[27]), (char) (-chars[28] + 194)});
    }

    /**
     * Text placed between keyPrefix and maxCount when the daily limit blocks.
     */
    public static String limitMessage() {
        char[] chars = {(char) 198, (char) 184, (char) 232, (char) 172, (char) 194, (char) 213, (char) 127, (char) 145,
                (char) 137, (char) 194, (char) 243, (char) 252, (char) 170, (char) 177, (char) 219, (char) 191,
                (char) 222, (char) 141, (char) 245};
        return String.valueOf(new char[]{(char) (chars[0] ^ 0xfc), (char) (-chars[1] + 216), (char) (chars[2] ^ 0x9c),
                (char) (-chars[3] + 276), (char) (chars[4] ^ 0xa7), (char) (chars[5] ^ 0xf5), (char) (-chars[6] + 227),
                (char) (chars[7] ^ 0xf0), (char) (14385 / chars[8]), (char) (chars[9] ^ 0xae), (char) (29403 / chars[10]),
                (char) (chars[11] ^ 0xdc), (char) (chars[12] ^ 0xc6), (char) (-chars[13] + 282), (char) (chars[14] ^ 0xb6),
                (char) (20055 / chars[15]), (char) (25752 / chars[16]), (char) (-chars[17] + 173), (char) (9800 / chars[18])});
    }

    /**
     * Checks the time windows and the daily limit; when a prompt is allowed, stores the date and time of this check.
     */
    public boolean shouldPrompt() {
        // A new store object is opened for each check, and all state below is read from it fresh.
        AndroidPrefsStore preferenceStore = new AndroidPrefsStore(context, preferencesName);
        // With nothing stored this is 0, so the window test compares now with the window length
        // alone and normally lets the call reach the daily count.
        long lastPromptTime = preferenceStore.getLong(lastTimeKey(), 0L);
        boolean isLongPrompt = preferenceStore.getBoolean(flagKey(), false);
        long now = System.currentTimeMillis();
        // Example: with the flag true, longWindow = 86400000 and a last time of 1000000, calls
        // return false until now reaches 87400000. With the flag false, shortWindow takes its
        // place. If last + window exceeds Long.MAX_VALUE, the sum wraps negative and the test lets
        // the call through.
        if (isLongPrompt) {
            if (now < lastPromptTime + longWindow) {
                // A blocked check builds this message and returns false without changing any
                // stored entry.
                String message = keyPrefix + longWindowMessage() + longWindow + longWindowMessageSuffix();
                return false;
            }
        } else if (now < lastPromptTime + shortWindow) {
            // Same early return for the short window: nothing is written, so the next call repeats
            // the same test.
            String message = keyPrefix + shortWindowMessage() + shortWindow + shortWindowMessageSuffix();
            return false;
        }
        // The day string decides whether the stored count still applies. On a different day, or
        // with no stored date, counting restarts at 0.
        String today = currentDate();
        long count = 0;
        if (today.equals(preferenceStore.getString(dateKey(), defaultDate()))) {
            count = preferenceStore.getLong(countKey(), 0L);
        }

        // Example with maxCount = 3: a stored count of 3 for today returns false. A count of 2
        // passes, and 3 is written below.
        if (count >= maxCount) {
            String message = keyPrefix + limitMessage() + maxCount + limitMessageSuffix();
            return false;
        }

        // Uses the count read before the increment, so the first allowed prompt of a day reports
        // 0.
        String countMessage = keyPrefix + String.format(countMessageFormat(), count, maxCount);
        // All four entries are written in one editor chain that ends in apply(). The time becomes
        // now, and the flag becomes false, so the next call waits shortWindow unless the stored
        // flag changes in between. The date becomes today, so after a day change the count is
        // written as 0 + 1 = 1.
        preferenceStore.edit()
                .putString(dateKey(), today)
                .putLong(lastTimeKey(), now)
                .putBoolean(flagKey(), false)
                .putLong(countKey(), count + 1)
                .apply();
        // Built from values read at the start of the call, so it shows the previous last time and
        // flag, not the ones just stored.
        String stateMessage = keyPrefix + String.format(stateMessageFormat(), isLongPrompt, lastPromptTime, now, shortWindow, longWindow);
        return true;
    }
}
