/*
 * Handles the update check by calling LikeHelper.show with the given activity.
 */
package app.push;

import android.app.Activity;

/**
 * Sends the user to the store page, where a newer version is offered.
 */
public class UpdateHelper {

    public static void check(Activity activity) {
        LikeHelper.show(activity);
    }
}
