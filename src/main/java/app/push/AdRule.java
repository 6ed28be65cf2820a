/*
 * A rule that blocks any event when the ad source or slot id it was created with is null or empty.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

/**
 * Blocks an event whose ad has no source or slot id.
 */
public class AdRule implements Rule {
    private final String adSource;
    private final String slotId;

    private AdRule(String adSource, String slotId) {
        this.adSource = adSource;
        this.slotId = slotId;
    }

    public static Rule create(String adSource, String slotId) {
        return new AdRule(adSource, slotId);
    }

    @Override
    public boolean isBlocked(Context context, EventInfo info) {
        // The decision ignores the context and the event, so it is the same for every event.
        return TextUtils.isEmpty(adSource) || TextUtils.isEmpty(slotId);
    }
}
