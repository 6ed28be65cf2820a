/*
 * Returns PackageHelper's application context unchanged.
 */
package app.push;

import android.content.Context;

/**
 * Gives the context whose resources follow the app's language.
 */
public class LocaleUtil {

    public static Context getContext() {
        return PackageHelper.getAppContext();
    }
}
