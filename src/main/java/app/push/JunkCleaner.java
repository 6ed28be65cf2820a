package app.push;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * The notification cleaner: whether it may catch notifications.
 */
public class JunkCleaner {

    public static class InstanceHolder {
        private static final JunkCleaner INSTANCE = new JunkCleaner();

        public static JunkCleaner getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Whether the user gave this app notification access.
     */
    public boolean hasNotificationAccess(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
