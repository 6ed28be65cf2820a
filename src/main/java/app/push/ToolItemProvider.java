/*
 * Builds fresh lists of navigation rows for the three sections on every call, in the order they
 * are added. Only three rows carry badges. Each badge is read from a stored boolean flag when the
 * list is built, so a change to a flag shows the next time the lists are built.
 */
package app.push;

import java.util.ArrayList;
import java.util.List;

import cool.clean.master.boost.R;

/**
 * The navigation's rows in three sections: the cleaning tools, the extras, and the app's own
 * rows. The badges show while their stored flags are set.
 */
public class ToolItemProvider {

    /**
     * Junk cleaner comes first and photo cleaner last.
     */
    public List<ToolItem> getPrimaryItems() {
        List<ToolItem> items = new ArrayList<>();
        items.add(new ToolItem(ToolItem.Type.JUNK_CLEANER, R.drawable.tool_junk_cleaner, R.string.tool_junk_cleaner));
        items.add(new ToolItem(ToolItem.Type.PHONE_BOOST, R.drawable.tool_phone_boost, R.string.tool_phone_boost));
        items.add(new ToolItem(ToolItem.Type.CPU_COOLER, R.drawable.tool_cpu_cooler, R.string.tool_cpu_cooler));
        items.add(new ToolItem(ToolItem.Type.BATTERY_SAVER, R.drawable.tool_battery_saver, R.string.tool_battery_saver));
        ToolItem bigFile = new ToolItem(ToolItem.Type.BIG_FILE, R.drawable.tool_big_file, R.string.tool_big_file);
        // Defaults to true: the big-file badge shows until this flag is stored as false.
        bigFile.showBigFileBadge = Prefs.getBoolean("is_trigger_big_file_red", true);
        items.add(bigFile);
        items.add(new ToolItem(ToolItem.Type.APP_MANAGER, R.drawable.tool_app_manager, R.string.tool_app_manager));
        items.add(new ToolItem(ToolItem.Type.PHOTO_CLEANER, R.drawable.tool_photo_cleaner, R.string.tool_photo_cleaner));
        return items;
    }

    public List<ToolItem> getSecondaryItems() {
        List<ToolItem> items = new ArrayList<>();
        items.add(new ToolItem(ToolItem.Type.NOTIFICATION_CLEANER, R.drawable.tool_notification_cleaner, R.string.tool_notification_cleaner));
        ToolItem scheduled = new ToolItem(ToolItem.Type.SCHEDULED_BOOST, R.drawable.tool_scheduled_boost, R.string.tool_scheduled_boost);
        // Defaults to false: the scheduled-boost badge shows only once this flag is stored as
        // true.
        scheduled.showScheduledBadge = Prefs.getBoolean("is_scheduled_boost_red", false);
        items.add(scheduled);
        items.add(new ToolItem(ToolItem.Type.NETWORK, R.drawable.tool_network, R.string.tool_network));
        ToolItem vip = new ToolItem(ToolItem.Type.VIP, R.drawable.tool_vip, R.string.tool_vip);
        // Defaults to true, like the big-file flag, and drives the VIP row's badge.
        vip.showVipBadge = Prefs.getBoolean("is_vip_show", true);
        items.add(vip);
        return items;
    }

    public List<ToolItem> getTertiaryItems() {
        List<ToolItem> items = new ArrayList<>();
        // None of these rows sets a badge flag.
        items.add(new ToolItem(ToolItem.Type.SETTING, R.drawable.tool_setting, R.string.tool_setting));
        items.add(new ToolItem(ToolItem.Type.FEEDBACK, R.drawable.tool_feedback, R.string.tool_feedback));
        items.add(new ToolItem(ToolItem.Type.LIKE, R.drawable.tool_like, R.string.tool_like));
        items.add(new ToolItem(ToolItem.Type.UPDATE, R.drawable.tool_update, R.string.tool_update));
        return items;
    }
}
