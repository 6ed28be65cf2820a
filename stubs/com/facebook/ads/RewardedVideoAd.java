package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network SDK's rewarded video ad. It reports on the main
 * looper: loadAd loads the ad, or fails with "Invalid placement_id" when the placement id is not
 * of the form {@code <digits>_<digits>}; show plays a loaded ad once: the impression at once,
 * then after {@link #PLAY_MS} the completion and the close. When the activity the ad was made
 * with is finishing by then, the video was left unfinished: it closes without completion.
 */
public class RewardedVideoAd implements Ad {
    public static final long PLAY_MS = 15000;

    private final Context context;
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * No network request is made: only the placement id's form decides the outcome, whereas the
     * SDK fetches an ad.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || !placementId.matches("\\d+_\\d+")) {
                listener.onError(this, new AdError("Invalid placement_id: " + placementId));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onLoggingImpression(this));
        // The delay is fixed here; in the SDK these callbacks follow the video's real playback.
        main.postDelayed(() -> {
            if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
                listener.onRewardedVideoCompleted();
            }
            listener.onRewardedVideoClosed();
        }, PLAY_MS);
        return true;
    }
}
