/*
 * Static helpers that each name one ad event and pass its fields to Analytics as one comma-joined
 * value. The order of the arguments is the order of the fields in the value, so anything reading
 * the reports depends on it.
 */
package app.push;

import android.text.TextUtils;

/**
 * Reports the ad engines' steps: each report is one event, its values joined by commas, on the
 * app's event path.
 */
public class AdStatReporter {

    public static void reportInit(String network) {
        report("ad_init", network);
    }

    public static void reportInitError(String network, String reason) {
        report("ad_init_error", network, reason);
    }

    public static void reportRequest(String network, String action) {
        report("ad_request", network, action);
    }

    public static void reportReady(String slotId, int flow, String network, String unitId) {
        // Example: reportReady("s1", 2, "FYBER_REWARD", "u1") logs ad_ready with the value
        // s1,2,FYBER_REWARD,u1.
        report("ad_ready", slotId, flow, network, unitId);
    }

    public static void reportActionFailed(String slotId, String flow, String log, String actionType) {
        report("ad_action_failed", slotId, flow, log, actionType);
    }

    public static void reportStart(String adUnit, String network, String placementId) {
        report("ad_start", adUnit, network, placementId);
    }

    public static void reportFinish(String adUnit, boolean rewarded, String network, String placementId) {
        report("ad_finish", adUnit, rewarded, network, placementId);
    }

    public static void reportError(String slotId, String adType, int flow, String message, String network, String placementId) {
        report("ad_error", slotId, adType, flow, message, network, placementId);
    }

    private static void report(String event, Object... values) {
        // Each value goes in through its string form, so numbers and booleans appear as digits and
        // as true or false. A value that itself contains a comma can't be told apart from two
        // values.
        Analytics.logEvent(event, TextUtils.join(",", values));
    }
}
