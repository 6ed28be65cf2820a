/*
 * Each notification another app posts goes through onNotificationPosted. It drops this app's own
 * and those of apps marked off, and copies package, icon and post time into a new row. It then
 * inserts the row and asks NotificationHelper to refresh the ongoing list.
 */
package com.brivetix.app.modules.NotificationFuncRelevant;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.brivetix.app.database.Notification.AppInfoEntity;
import com.brivetix.app.database.Notification.NotificationEntity;

import app.push.AppDatabase;
import app.push.NotificationHelper;

/**
 * Catches the notifications that other apps post: stores each one and refreshes the ongoing
 * notification that lists them. Runs once the user gave this app notification access.
 */
public class NotificationCatcherService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // This app's own notifications, the ongoing one included, are not caught.
        if (getPackageName().equals(sbn.getPackageName())) {
            // Without this return, each refresh of the ongoing notification would come back here
            // and refresh it again.
            return;
        }
        // An app switched "off" in the app table is not caught; a package with no row is.
        for (AppInfoEntity app : AppDatabase.getInstance().appInfoDao().findByPackage(sbn.getPackageName())) {
            if ("off".equals(app.getStatus())) {
                return;
            }
        }
        NotificationEntity entity = new NotificationEntity();
        entity.setPackageName(sbn.getPackageName());
        // Only a framework icon (package id 0x01) resolves in this app's own views.
        int icon = sbn.getNotification().icon;
        // Resource ids keep the package id in the top byte. 0x01080000 >>> 24 is 0x01, so it is
        // kept; 0x7f020001 >>> 24 is 0x7f, so 0 is stored. The unsigned shift keeps the result
        // within 0 to 255.
        entity.setIconRes(icon >>> 24 == 0x01 ? icon : 0);
        entity.setPostTime(sbn.getPostTime());
        AppDatabase.getInstance().notificationDao().insert(entity);
        NotificationHelper.InstanceHolder.getInstance().showNotificationIfEnabled(this);
    }
}
