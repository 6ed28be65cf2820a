/*
 * Holds the app config as three sections read through getters. No code here assigns the private
 * fields, so each getter returns null, false or 0 until something fills them in. A caller must
 * check a section for null before reading from it.
 */
package com.brivetix.app.config.jsonbean;

/**
 * The app config: the recommend card, the protect windows and the switches.
 */
public class AppConfigBean {
    private Recommend recommend;
    private ProtectControl protectControl;
    private Consts consts;

    public Recommend getRecommend() {
        return recommend;
    }

    public ProtectControl getProtectControl() {
        return protectControl;
    }

    public Consts getConsts() {
        return consts;
    }

    /**
     * Which cards the main screen may recommend, and how many days apart.
     */
    public static class Recommend {
        /**
         * These are public fields with Java defaults: each flag is false and interval is 0 when
         * the config leaves them out.
         */
        public boolean enable;
        public long interval;
        public boolean bigFile;
        public boolean appManager;
    }

    /**
     * How long after a cooling the cooler only shows its result, in ms.
     */
    public static class ProtectControl {
        private long cpuProtectTime;

        public long getCpuProtectTime() {
            return cpuProtectTime;
        }
    }

    /**
     * Switches of the notification cleaner.
     */
    public static class Consts {
        private boolean showNotificationManagement;
        private boolean showMainNotificationButton;

        public boolean isShowNotificationManagement() {
            return showNotificationManagement;
        }

        public boolean isShowMainNotificationButton() {
            return showMainNotificationButton;
        }
    }
}
