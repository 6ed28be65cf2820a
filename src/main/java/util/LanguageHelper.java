/*
 * Keeps the picked row of the language list in a static that LanguageAdapter reads and writes, and
 * applies the stored language in two steps. applyLanguage sets the JVM default locale, and
 * updateResources then copies that default into a context's resource configuration, so
 * applyLanguage has to run first for updateResources to pick up the stored language.
 */
package util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language: the stored "language" (a language tag), or the system's when none is
 * stored.
 */
public class LanguageHelper {
    private static int selectedIndex;

    /**
     * The row of the language list that is picked.
     */
    public static void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Makes the stored language the app's locale.
     */
    public static void applyLanguage(Context context) {
        String tag = AppPrefs.getString("language", null);
        // A null tag falls back to the system configuration's locale rather than to the current
        // default, so clearing the stored value undoes an earlier override.
        Locale.setDefault(tag == null ? Resources.getSystem().getConfiguration().locale : Locale.forLanguageTag(tag));
    }

    /**
     * Gives the context's resources the app's locale.
     */
    public static void updateResources(Context context) {
        Resources resources = context.getResources();
        // Copying the current configuration keeps every setting but the locale as it was.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(Locale.getDefault());
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
