/*
 * A plain mutable row of the installed-app table. Each field has a getter and a setter, and
 * nothing checks or converts the values that are set.
 */
package com.brivetix.app.database.Notification;

/**
 * An installed app as the notification cleaner keeps it: one row of the app table.
 */
public class AppInfoEntity {
    /**
     * The catcher service looks this up through findByPackage and walks the result as a list.
     */
    private String packageName;
    private String label;
    private long installTime;
    private String versionName;
    private long size;
    /** "on" when the cleaner catches the app's notifications, "off" when not. */
    private String status;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Only the exact string "off" makes NotificationCatcherService skip the app. A null status,
     * "on" or any other value lets the app's notifications be caught.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
