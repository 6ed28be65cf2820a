/*
 * Describes one navigation row as a mutable record: the tool type, its drawable and string
 * resource ids, and three badge flags that start false until the provider sets them.
 */
package app.push;

/**
 * One row of the side navigation: the tool, its icon and title, and the badges it shows.
 */
public class ToolItem {
    public Type type;
    public int iconRes;
    public int titleRes;
    public boolean showBigFileBadge;
    public boolean showScheduledBadge;
    public boolean showVipBadge;

    public ToolItem(Type type, int iconRes, int titleRes) {
        this.type = type;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    /**
     * The tools of the navigation.
     */
    public enum Type {
        /**
         * The constants cover every section of the navigation, from the cleaning tools to the
         * app's own entries.
         */
        JUNK_CLEANER, PHONE_BOOST, CPU_COOLER, BATTERY_SAVER, BIG_FILE, APP_MANAGER, PHOTO_CLEANER,
        NOTIFICATION_CLEANER, SCHEDULED_BOOST, NETWORK, VIP, SETTING, FEEDBACK, LIKE, UPDATE
    }
}
