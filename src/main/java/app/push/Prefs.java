/*
 * Wraps the app's default shared preferences, reached through the application context. Reads are
 * typed and fall back to the given default; writes use apply, which commits asynchronously.
 */
package app.push;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app-wide preferences.
 */
public class Prefs {

    /**
     * Fetches the preferences on every call, and each write opens its own editor.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(PackageHelper.getAppContext());
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * These overloads choose the stored type from the value: a long goes through putLong, and a
     * boolean is stored directly.
     */
    public static void put(String key, long value) {
        putLong(key, value);
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
