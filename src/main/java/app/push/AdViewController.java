/*
 * Shows and removes one text view per function name inside an activity's container view,
 * remembering each view in a static map so hide can find it later. show always clears the
 * function's previous view first, so each function has at most one.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import cool.clean.master.boost.R;

/**
 * Puts a function's ad into its area of the screen and takes it out again. No ad network is
 * here: the ad is a plain stand-in view that shows the ad's title.
 */
public class AdViewController {
    private static final Map<String, View> shown = new HashMap<>();

    /**
     * Puts the ad into the area of the activity; false when the activity has no such area.
     */
    public static boolean show(Context context, String module, String function, String adId,
                               String adTitle, String adType, int containerViewId) {
        // A non-activity context, or a container id the activity lacks, both end with false and
        // change nothing.
        ViewGroup area = context instanceof Activity
                ? (ViewGroup) ((Activity) context).findViewById(containerViewId) : null;
        if (area == null) {
            return false;
        }
        hide(context, function);
        TextView ad = new TextView(context);
        ad.setText(adTitle);
        ad.setBackgroundResource(R.color.wifi_ad_background);
        ad.setTextColor(context.getResources().getColor(R.color.wifi_ad_text));
        // The padding is 16 dp converted to pixels by ScreenUtil and applied on all four sides.
        int padding = ScreenUtil.dpToPx(context, 16);
        ad.setPadding(padding, padding, padding, padding);
        area.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keyed by function alone, so two modules using the same function name replace each
        // other's ad.
        shown.put(function, ad);
        Log2.debug("ad " + adId + " (" + adType + ") shown for " + module + "/" + function);
        return true;
    }

    /**
     * Takes the function's ad out of its area; false when none shows.
     */
    public static boolean hide(Context context, String function) {
        // The entry is removed even when the view is already detached; in that case the result is
        // false.
        View ad = shown.remove(function);
        if (ad == null || !(ad.getParent() instanceof ViewGroup)) {
            return false;
        }
        ((ViewGroup) ad.getParent()).removeView(ad);
        return true;
    }
}
