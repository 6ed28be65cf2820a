/*
 * Singleton over the caught-notification table and the system list of notification listeners:
 * access is checked against that list, entries come from the database, and app removals prune the
 * table before the ongoing notification is refreshed.
 */
package app.push;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.brivetix.app.database.Notification.NotificationEntity;

import java.util.List;

/**
 * The notification cleaner: whether it may catch notifications, and the ones it caught.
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
        // The set holds packages with an enabled listener service, so this is true only after the
        // user granted access in settings.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * The caught notifications, oldest first.
     */
    public List<NotificationEntity> getEntities() {
        return AppDatabase.getInstance().notificationDao().findAll();
    }

    /**
     * Drops the caught notifications of the removed apps and refreshes the ongoing notification.
     */
    public void onAppsChanged(Context context, List<String> removedPackages) {
        // One delete per package; an empty list deletes nothing but still refreshes.
        for (String packageName : removedPackages) {
            AppDatabase.getInstance().notificationDao().deleteByPackage(packageName);
        }
        NotificationHelper.InstanceHolder.getInstance().showNotificationIfEnabled(context);
    }
}
