/*
 * Hands out the application object as a Context, so static helpers can reach resources and
 * services without one being passed in.
 */
package app.push;

import android.content.Context;

import com.brivetix.app.MyApp;

/**
 * The application context, for code that has none at hand.
 */
public class PackageHelper {

    public static Context getAppContext() {
        return MyApp.getInstance();
    }

    public static Context getContext() {
        return getAppContext();
    }
}
