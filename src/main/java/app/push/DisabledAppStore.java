/*
 * A singleton that reads the switched-off packages straight from shared preferences on every
 * check, with nothing cached.
 */
package app.push;

import android.content.Context;

import java.util.Collections;

/**
 * The stored set of packages the user switched off in the notification cleaner.
 */
public class DisabledAppStore {
    private static final DisabledAppStore INSTANCE = new DisabledAppStore();

    public static DisabledAppStore getInstance() {
        return INSTANCE;
    }

    public boolean isDisabled(String packageName) {
        // With no stored set, the empty set makes every package count as enabled.
        return PackageHelper.getAppContext().getSharedPreferences("disabled_apps", Context.MODE_PRIVATE)
                .getStringSet("packages", Collections.<String>emptySet()).contains(packageName);
    }
}
