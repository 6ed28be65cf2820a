/*
 * Starts a view intent for the app's store page.
 */
package app.push;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's page in the store, where the user can rate it.
 */
public class LikeHelper {

    public static void show(Activity activity) {
        String pkg = activity.getPackageName();
        // The market scheme opens the store app; with none installed, the web page opens instead,
        // and a second failure reaches the caller.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
