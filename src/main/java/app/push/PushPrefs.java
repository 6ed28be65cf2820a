/*
 * Persists push state in separate named stores opened through AndroidPrefsStore: a token with its
 * save time, a boolean flag, a topic list, a timestamp and free-form string values. A new store
 * object is created on every call. Every store name and key is rebuilt at call time from a small
 * char table by per-character XOR, subtraction or integer division. saveToken writes the token and
 * the current time, and calls saveFlag with true when the token differs from the value held under
 * previousTokenKey(). Readers and writers obtain their store names and keys through separate
 * methods.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

public class PushPrefs {
	/**
	 * Rebuilds a 15-character key from cs by mixing XOR, subtraction and integer division per
	 * slot. saveFlag writes the boolean under this key.
	 */
	public static String flagKeyName() {
		char[] cs = {(char) 213, (char) 166, (char) 187, (char) 153, (char) 141, (char) 199, (char) 157, (char) 233,
				(char) 152, (char) 164, (char) 146, (char) 172, (char) 166, (char) 228, (char) 150};
		char[] chars = new char[15];
		chars[0] = (char) (cs[0] ^ 0xa1);
		chars[1] = (char) (-cs[1] + 277);
		chars[2] = (char) (-cs[2] + 294);
		chars[3] = (char) (-cs[3] + 254);
		chars[4] = (char) (cs[4] ^ 0xe3);
		chars[5] = (char) (8955 / cs[5]);
		chars[6] = (char) (17270 / cs[6]);
		chars[7] = (char) (23533 / cs[7]);
		chars[8] = (char) (cs[8] ^ 0xfd);
		chars[9] = (char) (-cs[9] + 264);
		chars[10] = (char) (cs[10] ^ 0xbf);
		chars[11] = (char) (19780 / cs[11]);
		chars[12] = (char) (-cs[12] + 287);
		chars[13] = (char) (cs[13] ^ 0x8a);
		chars[14] = (char) (14850 / cs[14]);
		return String.valueOf(chars);

	}
	/**
	 * Reads the boolean under flagKey() from the store named by flagReadPrefsName(), and yields
	 * false when nothing is stored.
	 */
	public static boolean isFlagSet(Context context) {
		AndroidPrefsStore prefs = new AndroidPrefsStore(context, flagReadPrefsName());
		return prefs.getBoolean(flagKey(), false);
	}
	/**
	 * Rebuilds a 17-character key. getTimestamp reads its long value under this key.
	 */
	public static String timestampKey() {
		char[] cs = {(char) 194, (char) 217, (char) 168, (char) 207, (char) 207, (char) 175, (char) 210, (char) 229,
				(char) 247, (char) 177, (char) 169, (char) 243, (char) 191, (char) 142, (char) 248, (char) 237,
				(char) 243};
		char[] chars = new char[17];
		chars[0] = (char) (22504 / cs[0]);
		chars[1] = (char) (cs[1] ^ 0xb6);
		chars[2] = (char) (-cs[2] + 275);
		chars[3] = (char) (cs[3] ^ 0xaa);
		chars[4] = (char) (22770 / cs[4]);
		chars[5] = (char) (-cs[5] + 220);
		chars[6] = (char) (24570 / cs[6]);
		chars[7] = (char) (cs[7] ^ 0x95);
		chars[8] = (char) (24700 / cs[8]);
		chars[9] = (char) (-cs[9] + 274);
		chars[10] = (char) (19604 / cs[10]);
		chars[11] = (char) (cs[11] ^ 0x96);
		chars[12] = (char) (cs[12] ^ 0x92);
		chars[13] = (char) (-cs[13] + 258);
		chars[14] = (char) (26040 / cs[14]);
		chars[15] = (char) (25833 / cs[15]);
		chars[16] = (char) (-cs[16] + 344);
		return String.valueOf(chars);

	}
	/**
	 * A zero-length char array gives a zero-length string. loadTopics passes it as the default
	 * when no topic string is stored.
	 */
	public static String emptyStringDefault() {
		char[] chars = new char[0];
		return String.valueOf(chars);

	}
	/**
	 * One character, computed as 146 minus the table value. String.split treats it as a regular
	 * expression.
	 */
	public static String splitSeparator() {
		char[] cs = {(char) 137};
		char[] chars = new char[1];
		chars[0] = (char) (-cs[0] + 146);
		return String.valueOf(chars);

	}
	/**
	 * Rebuilds the 11-character store name that getString reads from.
	 */
	public static String stringPrefsName() {
		char[] cs = {(char) 179, (char) 161, (char) 154, (char) 174, (char) 204, (char) 249, (char) 225, (char) 127,
				(char) 147, (char) 166, (char) 190};
		char[] chars = new char[11];
		chars[0] = (char) (-cs[0] + 287);
		chars[1] = (char) (17388 / cs[1]);
		chars[2] = (char) (14630 / cs[2]);
		chars[3] = (char) (cs[3] ^ 0xc8);
		chars[4] = (char) (20196 / cs[4]);
		chars[5] = (char) (-cs[5] + 358);
		chars[6] = (char) (-cs[6] + 320);
		chars[7] = (char) (-cs[7] + 227);
		chars[8] = (char) (-cs[8] + 244);
		chars[9] = (char) (-cs[9] + 282);
		chars[10] = (char) (-cs[10] + 287);
		return String.valueOf(chars);

	}
	/**
	 * Rebuilds the 22-character key that loadTopics reads the joined topic string from.
	 */
	public static String topicsKey() {
		char[] cs = {(char) 227, (char) 238, (char) 151, (char) 152, (char) 229, (char) 232, (char) 166, (char) 129,
				(char) 195, (char) 194, (char) 240, (char) 235, (char) 148, (char) 138, (char) 139, (char) 142,
				(char) 142, (char) 140, (char) 252, (char) 223, (char) 169, (char) 188};
		char[] chars = new char[22];
		chars[0] = (char) (-cs[0] + 344);
		chars[1] = (char) (-cs[1] + 353);
		chars[2] = (char) (cs[2] ^ 0xf2);
		chars[3] = (char) (cs[3] ^ 0xea);
		chars[4] = (char) (cs[4] ^ 0x81);
		chars[5] = (char) (23432 / cs[5]);
		chars[6] = (char) (-cs[6] + 268);
		chars[7] = (char) (cs[7] ^ 0xe8);
		chars[8] = (char) (21450 / cs[8]);
		chars[9] = (char) (cs[9] ^ 0xa7);
		chars[10] = (char) (24000 / cs[10]);
		chars[11] = (char) (cs[11] ^ 0xc6);
		chars[12] = (char) (cs[12] ^ 0xe0);
		chars[13] = (char) (cs[13] ^ 0xe5);
		chars[14] = (char) (-cs[14] + 251);
		chars[15] = (char) (-cs[15] + 247);
		chars[16] = (char) (cs[16] ^ 0xed);
		chars[17] = (char) (cs[17] ^ 0xa1);
		chars[18] = (char) (cs[18] ^ 0x90);
		chars[19] = (char) (-cs[19] + 328);
		chars[20] = (char) (cs[20] ^ 0xda);
		chars[21] = (char) (21808 / cs[21]);
		return String.valueOf(chars);

	}
	/**
	 * Returns the stored topics as an array, or a zero-length array when nothing usable is stored.
	 */
	public static String[] loadTopics(Context context) {
		AndroidPrefsStore prefs = new AndroidPrefsStore(context, topicPrefsName());
		String stored = prefs.getString(topicsKey(), emptyStringDefault());
		// TextUtils.isEmpty covers both null and zero length. Without this check, splitting an
		// empty string would return a one-element array holding an empty string.
		if(TextUtils.isEmpty(stored)) {
			return new String[0];
		} else {
			// String.split drops trailing empty pieces, so a stored value ending in the separator
			// yields no trailing empty topic.
			return stored.split(splitSeparator());
		}
	}
	/**
	 * Rebuilds the 5-character key under which saveToken writes the new token.
	 */
	public static String tokenKey() {
		char[] cs = {(char) 150, (char) 185, (char) 243, (char) 129, (char) 152};
		char[] chars = new char[5];
		chars[0] = (char) (-cs[0] + 266);
		chars[1] = (char) (20535 / cs[1]);
		chars[2] = (char) (26001 / cs[2]);
		chars[3] = (char) (-cs[3] + 230);
		chars[4] = (char) (cs[4] ^ 0xf6);
		return String.valueOf(chars);

	}
	/**
	 * Rebuilds the 11-character store name that saveTopics writes to.
	 */
	public static String topicsStoreName() {
		char[] cs = {(char) 172, (char) 246, (char) 189, (char) 136, (char) 231, (char) 134, (char) 180, (char) 208,
				(char) 215, (char) 211, (char) 158};
		char[] chars = new char[11];
		chars[0] = (char) (cs[0] ^ 0xc0);
		chars[1] = (char) (26568 / cs[1]);
		chars[2] = (char) (17955 / cs[2]);
		chars[3] = (char) (-cs[3] + 238);
		chars[4] = (char) (-cs[4] + 330);
		chars[5] = (char) (-cs[5] + 243);
		chars[6] = (char) (17100 / cs[6]);
		chars[7] = (char) (-cs[7] + 308);
		chars[8] = (char) (cs[8] ^ 0xb6);
		chars[9] = (char) (-cs[9] + 327);
		chars[10] = (char) (15326 / cs[10]);
		return String.valueOf(chars);

	}
	/**
	 * Rebuilds the 11-character store name that loadTopics reads from.
	 */
	public static String topicPrefsName() {
		char[] cs = {(char) 211, (char) 142, (char) 129, (char) 228, (char) 186, (char) 225, (char) 198, (char) 235,
				(char) 216, (char) 139, (char) 229};
		char[] chars = new char[11];
		chars[0] = (char) (-cs[0] + 319);
		chars[1] = (char) (-cs[1] + 250);
		chars[2] = (char) (-cs[2] + 224);
		chars[3] = (char) (23256 / cs[3]);
		chars[4] = (char) (18414 / cs[4]);
		chars[5] = (char) (-cs[5] + 334);
		chars[6] = (char) (cs[6] ^ 0x99);
		chars[7] = (char) (cs[7] ^ 0x8f);
		chars[8] = (char) (-cs[8] + 313);
		chars[9] = (char) (cs[9] ^ 0xff);
		chars[10] = (char) (22213 / cs[10]);
		return String.valueOf(chars);

	}
	/**
	 * Returns the string under tokenLookupKey() in the tokenStoreName() store, or defaultToken()
	 * when absent.
	 */
	public static String loadToken(Context context) {
		AndroidPrefsStore store = new AndroidPrefsStore(context, tokenStoreName());
		return store.getString(tokenLookupKey(), defaultToken());
	}
	/**
	 * Rebuilds a 4-character fallback, mixing division, subtraction and XOR across its slots.
	 */
	public static String defaultToken() {
		char[] cs = {(char) 132, (char) 182, (char) 235, (char) 138};
		char[] chars = new char[4];
		chars[0] = (char) (14520 / cs[0]);
		chars[1] = (char) (-cs[1] + 299);
		chars[2] = (char) (-cs[2] + 343);
		chars[3] = (char) (cs[3] ^ 0xe6);
		return String.valueOf(chars);

	}
	/**
	 * Returns the long under timestampKey(), or 0 when nothing has been stored.
	 */
	public static long getTimestamp(Context context) {
		AndroidPrefsStore store = new AndroidPrefsStore(context, timestampPrefsName());
		return store.getLong(timestampKey(), 0L);
	}
	/**
	 * Rebuilds a 5-character key, using integer division for every slot except the first.
	 * saveToken compares the new token against the value under this key.
	 */
	public static String previousTokenKey() {
		char[] cs = {(char) 167, (char) 248, (char) 231, (char) 185, (char) 187};
		char[] chars = new char[5];
		chars[0] = (char) (-cs[0] + 283);
		chars[1] = (char) (27528 / cs[1]);
		chars[2] = (char) (24717 / cs[2]);
		chars[3] = (char) (18685 / cs[3]);
		chars[4] = (char) (20570 / cs[4]);
		return String.valueOf(chars);

	}
	/**
	 * Rebuilds the 11-character store name that getTimestamp reads from.
	 */
	public static String timestampPrefsName() {
		char[] cs = {(char) 179, (char) 206, (char) 154, (char) 235, (char) 195, (char) 215, (char) 218, (char) 165,
				(char) 194, (char) 214, (char) 152};
		char[] chars = new char[11];
		chars[0] = (char) (-cs[0] + 287);
		chars[1] = (char) (-cs[1] + 314);
		chars[2] = (char) (-cs[2] + 249);
		chars[3] = (char) (23970 / cs[3]);
		chars[4] = (char) (cs[4] ^ 0xa0);
		chars[5] = (char) (-cs[5] + 324);
		chars[6] = (char) (20710 / cs[6]);
		chars[7] = (char) (cs[7] ^ 0xc1);
		chars[8] = (char) (-cs[8] + 291);
		chars[9] = (char) (24824 / cs[9]);
		chars[10] = (char) (14744 / cs[10]);
		return String.valueOf(chars);

	}
	/**
	 * Zero-length default returned by getString when the key is absent.
	 */
	public static String emptyValue() {
		char[] chars = new char[0];
		return String.valueOf(chars);

	}
	/**
	 * Rebuilds the 11-character store name that saveFlag writes to.
	 */
	public static String flagPrefsName() {
		char[] cs = {(char) 170, (char) 160, (char) 244, (char) 251, (char) 255, (char) 182, (char) 235, (char) 171,
				(char) 176, (char) 130, (char) 207};
		char[] chars = new char[11];
		chars[0] = (char) (cs[0] ^ 0xc6);
		chars[1] = (char) (17280 / cs[1]);
		chars[2] = (char) (-cs[2] + 339);
		chars[3] = (char) (cs[3] ^ 0x9d);
		chars[4] = (char) (25245 / cs[4]);
		chars[5] = (char) (19838 / cs[5]);
		chars[6] = (char) (cs[6] ^ 0xb4);
		chars[7] = (char) (cs[7] ^ 0xcf);
		chars[8] = (char) (cs[8] ^ 0xd1);
		chars[9] = (char) (15080 / cs[9]);
		chars[10] = (char) (-cs[10] + 304);
		return String.valueOf(chars);

	}
	/**
	 * Rebuilds the 11-character store name that saveToken both reads the previous token from and
	 * writes to.
	 */
	public static String tokenPrefsName() {
		char[] cs = {(char) 239, (char) 148, (char) 242, (char) 138, (char) 171, (char) 191, (char) 218, (char) 142,
				(char) 203, (char) 192, (char) 136};
		char[] chars = new char[11];
		chars[0] = (char) (cs[0] ^ 0x83);
		chars[1] = (char) (-cs[1] + 256);
		chars[2] = (char) (22990 / cs[2]);
		chars[3] = (char) (14076 / cs[3]);
		chars[4] = (char) (-cs[4] + 270);
		chars[5] = (char) (20819 / cs[5]);
		chars[6] = (char) (-cs[6] + 313);
		chars[7] = (char) (cs[7] ^ 0xea);
		chars[8] = (char) (19691 / cs[8]);
		chars[9] = (char) (22272 / cs[9]);
		chars[10] = (char) (13192 / cs[10]);
		return String.valueOf(chars);

	}
	/**
	 * Reads any caller-supplied key from the stringPrefsName() store. A missing key yields a
	 * zero-length string.
	 */
	public static String getString(Context context, String key) {
		AndroidPrefsStore store = new AndroidPrefsStore(context, stringPrefsName());
		return store.getString(key, emptyValue());
	}
	/**
	 * Rebuilds the 11-character store name that loadToken reads from.
	 */
	public static String tokenStoreName() {
		char[] cs = {(char) 194, (char) 162, (char) 217, (char) 178, (char) 230, (char) 207, (char) 203, (char) 182,
				(char) 131, (char) 184, (char) 141};
		char[] chars = new char[11];
		chars[0] = (char) (20952 / cs[0]);
		chars[1] = (char) (cs[1] ^ 0xce);
		chars[2] = (char) (cs[2] ^ 0x86);
		chars[3] = (char) (cs[3] ^ 0xd4);
		chars[4] = (char) (cs[4] ^ 0x85);
		chars[5] = (char) (-cs[5] + 316);
		chars[6] = (char) (cs[6] ^ 0x94);
		chars[7] = (char) (18200 / cs[7]);
		chars[8] = (char) (cs[8] ^ 0xe2);
		chars[9] = (char) (21344 / cs[9]);
		chars[10] = (char) (-cs[10] + 238);
		return String.valueOf(chars);

	}
	/**
	 * Rebuilds the 17-character key under which saveToken records the save time in milliseconds.
	 */
	public static String clientTimeKey() {
		char[] cs = {(char) 179, (char) 186, (char) 254, (char) 204, (char) 179, (char) 135, (char) 249, (char) 176,
				(char) 177, (char) 226, (char) 215, (char) 189, (char) 235, (char) 151, (char) 177, (char) 158,
				(char) 204};
		char[] chars = new char[17];
		chars[0] = (char) (20764 / cs[0]);
		chars[1] = (char) (-cs[1] + 297);
		chars[2] = (char) (27178 / cs[2]);
		chars[3] = (char) (-cs[3] + 305);
		chars[4] = (char) (19690 / cs[4]);
		chars[5] = (char) (cs[5] ^ 0xaa);
		chars[6] = (char) (29133 / cs[6]);
		chars[7] = (char) (19712 / cs[7]);
		chars[8] = (char) (-cs[8] + 277);
		chars[9] = (char) (-cs[9] + 323);
		chars[10] = (char) (-cs[10] + 331);
		chars[11] = (char) (cs[11] ^ 0xd8);
		chars[12] = (char) (cs[12] ^ 0xc6);
		chars[13] = (char) (17516 / cs[13]);
		chars[14] = (char) (18585 / cs[14]);
		chars[15] = (char) (cs[15] ^ 0xf3);
		chars[16] = (char) (-cs[16] + 305);
		return String.valueOf(chars);

	}
	/**
	 * Stores a new token with its save time and raises the flag when the token changed. A null or
	 * empty token is ignored entirely.
	 */
	public static void saveToken(Context context, String token) {
		if(!TextUtils.isEmpty(token)) {
			AndroidPrefsStore prefs = new AndroidPrefsStore(context, tokenPrefsName());
			// The comparison value is read before the edit below, so the check sees the state as
			// it was before this call.
			String previousToken = prefs.getString(previousTokenKey(), emptyDefault());
			// Token and time go into one edit, so both are committed together.
			prefs.edit().putString(tokenKey(), token).putLong(clientTimeKey(), System.currentTimeMillis()).commit();
			// The value under previousTokenKey() defaults to a zero-length string. On a first
			// save, any non-empty token therefore differs from it and sets the flag. The flag is
			// only ever set to true here, never cleared.
			if(!token.equals(previousToken)) {
				saveFlag(context, true);
			}
		}
	}
	/**
	 * Writes any caller-supplied key to the valuePrefsName() store. A null value is passed
	 * straight to putString.
	 */
	public static void saveValue(Context context, String key, String value) {
		AndroidPrefsStore prefs = new AndroidPrefsStore(context, valuePrefsName());
		prefs.edit().putString(key, value).commit();
	}
	/**
	 * Rebuilds the 5-character key that loadToken reads.
	 */
	public static String tokenLookupKey() {
		char[] cs = {(char) 220, (char) 199, (char) 134, (char) 165, (char) 228};
		char[] chars = new char[5];
		chars[0] = (char) (-cs[0] + 336);
		chars[1] = (char) (-cs[1] + 310);
		chars[2] = (char) (14338 / cs[2]);
		chars[3] = (char) (cs[3] ^ 0xc0);
		chars[4] = (char) (25080 / cs[4]);
		return String.valueOf(chars);

	}
	/**
	 * Rebuilds the 15-character key that isFlagSet reads.
	 */
	public static String flagKey() {
		char[] cs = {(char) 243, (char) 254, (char) 138, (char) 219, (char) 180, (char) 241, (char) 230, (char) 145,
				(char) 128, (char) 231, (char) 255, (char) 213, (char) 201, (char) 206, (char) 175};
		char[] chars = new char[15];
		chars[0] = (char) (-cs[0] + 359);
		chars[1] = (char) (-cs[1] + 365);
		chars[2] = (char) (cs[2] ^ 0xe1);
		chars[3] = (char) (-cs[3] + 320);
		chars[4] = (char) (-cs[4] + 290);
		chars[5] = (char) (cs[5] ^ 0xdc);
		chars[6] = (char) (-cs[6] + 340);
		chars[7] = (char) (14645 / cs[7]);
		chars[8] = (char) (12928 / cs[8]);
		chars[9] = (char) (23100 / cs[9]);
		chars[10] = (char) (11475 / cs[10]);
		chars[11] = (char) (24495 / cs[11]);
		chars[12] = (char) (-cs[12] + 322);
		chars[13] = (char) (cs[13] ^ 0xa0);
		chars[14] = (char) (17325 / cs[14]);
		return String.valueOf(chars);

	}
	/**
	 * Rebuilds the 11-character store name that isFlagSet reads from.
	 */
	public static String flagReadPrefsName() {
		char[] cs = {(char) 148, (char) 239, (char) 152, (char) 212, (char) 131, (char) 202, (char) 232, (char) 214,
				(char) 143, (char) 213, (char) 198};
		char[] chars = new char[11];
		chars[0] = (char) (15984 / cs[0]);
		chars[1] = (char) (cs[1] ^ 0x83);
		chars[2] = (char) (14440 / cs[2]);
		chars[3] = (char) (21624 / cs[3]);
		chars[4] = (char) (-cs[4] + 230);
		chars[5] = (char) (22018 / cs[5]);
		chars[6] = (char) (cs[6] ^ 0xb7);
		chars[7] = (char) (-cs[7] + 314);
		chars[8] = (char) (-cs[8] + 240);
		chars[9] = (char) (24708 / cs[9]);
		chars[10] = (char) (19206 / cs[10]);
		return String.valueOf(chars);

	}
	/**
	 * Rebuilds the 22-character key under which saveTopics writes the joined string.
	 */
	public static String topicsStoreKeyName() {
		char[] cs = {(char) 239, (char) 247, (char) 196, (char) 137, (char) 252, (char) 134, (char) 182, (char) 194,
				(char) 193, (char) 200, (char) 172, (char) 212, (char) 148, (char) 232, (char) 140, (char) 216,
				(char) 133, (char) 142, (char) 183, (char) 127, (char) 173, (char) 196};
		char[] chars = new char[22];
		chars[0] = (char) (cs[0] ^ 0x9a);
		chars[1] = (char) (28405 / cs[1]);
		chars[2] = (char) (-cs[2] + 297);
		chars[3] = (char) (cs[3] ^ 0xfb);
		chars[4] = (char) (-cs[4] + 352);
		chars[5] = (char) (cs[5] ^ 0xe3);
		chars[6] = (char) (18564 / cs[6]);
		chars[7] = (char) (cs[7] ^ 0xab);
		chars[8] = (char) (cs[8] ^ 0xaf);
		chars[9] = (char) (-cs[9] + 301);
		chars[10] = (char) (-cs[10] + 272);
		chars[11] = (char) (9540 / cs[11]);
		chars[12] = (char) (cs[12] ^ 0xe0);
		chars[13] = (char) (25752 / cs[13]);
		chars[14] = (char) (-cs[14] + 252);
		chars[15] = (char) (cs[15] ^ 0xb1);
		chars[16] = (char) (-cs[16] + 232);
		chars[17] = (char) (6390 / cs[17]);
		chars[18] = (char) (-cs[18] + 291);
		chars[19] = (char) (cs[19] ^ 0x16);
		chars[20] = (char) (19895 / cs[20]);
		chars[21] = (char) (-cs[21] + 312);
		return String.valueOf(chars);

	}
	/**
	 * Rebuilds the 11-character store name that saveValue writes to.
	 */
	public static String valuePrefsName() {
		char[] cs = {(char) 249, (char) 193, (char) 148, (char) 233, (char) 223, (char) 225, (char) 211, (char) 242,
				(char) 225, (char) 141, (char) 162};
		char[] chars = new char[11];
		chars[0] = (char) (-cs[0] + 357);
		chars[1] = (char) (20844 / cs[1]);
		chars[2] = (char) (cs[2] ^ 0xcb);
		chars[3] = (char) (cs[3] ^ 0x8f);
		chars[4] = (char) (-cs[4] + 322);
		chars[5] = (char) (24525 / cs[5]);
		chars[6] = (char) (-cs[6] + 306);
		chars[7] = (char) (cs[7] ^ 0x96);
		chars[8] = (char) (cs[8] ^ 0x80);
		chars[9] = (char) (-cs[9] + 257);
		chars[10] = (char) (-cs[10] + 259);
		return String.valueOf(chars);

	}
	/**
	 * Overwrites the single boolean under flagKeyName() in the flagPrefsName() store.
	 */
	public static void saveFlag(Context context, boolean flag) {
		AndroidPrefsStore prefs = new AndroidPrefsStore(context, flagPrefsName());
		prefs.edit().putBoolean(flagKeyName(), flag).commit();
	}
	/**
	 * Joins the topics into one stored string. The separator is added only once joined is non-empty, so
	 * empty topics before the first non-empty one leave no trace. An all-empty or zero-length
	 * array stores an empty string. A null array throws, and a null element is appended as "null".
	 */
	public static void saveTopics(Context context, String[] topics) {
		AndroidPrefsStore prefs = new AndroidPrefsStore(context, topicsStoreName());
		String joined = emptyString();
		for(String topic : topics) {
			if(!TextUtils.isEmpty(joined)) {
				joined += joinSeparator();
			}
			joined += topic;
		}
		// The whole joined string replaces any earlier value in one commit.
		prefs.edit().putString(topicsStoreKeyName(), joined).commit();
	}
	/**
	 * One character, from 1728 divided by the table value. saveTopics places it between topics.
	 */
	public static String joinSeparator() {
		char[] cs = {(char) 192};
		char[] chars = new char[1];
		chars[0] = (char) (1728 / cs[0]);
		return String.valueOf(chars);

	}
	/**
	 * Zero-length starting value for the topic join.
	 */
	public static String emptyString() {
		char[] chars = new char[0];
		return String.valueOf(chars);

	}
	/**
	 * Zero-length default for the previous-token read in saveToken.
	 */
	public static String emptyDefault() {
		char[] chars = new char[0];
		return String.valueOf(chars);

	}


}
