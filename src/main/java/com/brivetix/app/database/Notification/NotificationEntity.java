/*
 * A plain mutable row of the caught-notification table. NotificationCatcherService fills it in
 * field by field before inserting it.
 */
package com.brivetix.app.database.Notification;

/**
 * A notification caught from another app: one row of the notification table.
 */
public class NotificationEntity {
    private String packageName;
    /** An icon resource that this app's own views can show, or 0. */
    private int iconRes;
    /**
     * Copied from StatusBarNotification.getPostTime, so it holds milliseconds since the epoch.
     */
    private long postTime;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Accepts any int; only the catcher service's filter limits it to framework icons or 0.
     */
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }
}
