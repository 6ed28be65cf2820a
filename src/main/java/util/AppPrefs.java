/*
 * Passes every read and write straight to Prefs in app.push, so values written here and values
 * written through Prefs are the same stored entries.
 */
package util;

import app.push.Prefs;

/**
 * The app's settings; they live in the app-wide preferences.
 */
public class AppPrefs {

    /**
     * Stores the value; null removes the key.
     */
    public static void putString(String key, String value) {
        Prefs.putString(key, value);
    }

    public static String getString(String key, String defValue) {
        return Prefs.getString(key, defValue);
    }
}
