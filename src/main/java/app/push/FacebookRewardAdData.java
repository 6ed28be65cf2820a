/*
 * Wraps one rewarded video ad with a listener that tracks load and reward state and forwards SDK
 * events to a callback, tagged with the placement id. The constructor attaches the listener at
 * once, so this object must exist before loadAd is called on the ad. loading starts true on that
 * basis. Completion only sets a flag. The close event reports that flag and then clears it, so an
 * ad closed without completing reports false.
 */
package app.push;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

@ClassTag(name = "FacebookRewardAdData")
public class FacebookRewardAdData {

    private RewardedVideoAd rewardedVideoAd;
    private RewardedVideoAdListener adListener;
    /**
     * Set by the completion event and reset after it is reported on close, so each showing starts
     * from false.
     */
    private boolean rewarded;
    /**
     * True from the load, which follows the construction, until the ad reports loaded or an error.
     */
    private boolean loading = true;
    private String placementId;
    private RewardCallback callback;
    private String slotId;
    public FacebookRewardAdData(RewardedVideoAd rewardedVideoAd, String placementId, String slotId, RewardCallback callback) {
        this.rewardedVideoAd = rewardedVideoAd;
        this.placementId = placementId;
        this.slotId = slotId;
        this.callback = callback;
        adListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                Log2.debug(" facebookReward onRewardedVideo Completed");
                rewarded = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log2.debug(" facebookReward onLogging Impression");
                // The impression is forwarded with the stored placement id. The callback decides
                // which engine receives it.
                FacebookRewardAdData.this.callback.onImpression(FacebookRewardAdData.this.placementId);
            }

            @Override
            public void onRewardedVideoClosed() {
                Log2.debug(" facebookReward onRewardedVideo Closed");
                // The flag is reported before it is reset. Reversing the two lines would always
                // report false.
                FacebookRewardAdData.this.callback.onClosed(FacebookRewardAdData.this.placementId, rewarded);
                rewarded = false;
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Log2.debug(" facebookReward on Error, error:" + error.getErrorMessage());
                // Clearing loading lets the engine's isReady start a fresh load on its next call
                // instead of waiting forever.
                loading = false;
                FacebookRewardAdData.this.callback.onError(FacebookRewardAdData.this.placementId, error);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log2.debug(" facebookReward onAd Loaded");
                loading = false;
                FacebookRewardAdData.this.callback.onAdLoaded(FacebookRewardAdData.this.placementId);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Clicks are only logged and are not forwarded to the callback.
                Log2.debug(" facebookReward onAd Clicked");
            }
        };
        // Attaching the listener here, before any loadAd call, ensures the loaded or error event
        // is not missed.
        rewardedVideoAd.setAdListener(adListener);
    }

    public RewardedVideoAd getRewardedVideoAd() {
        return rewardedVideoAd;
    }

    public boolean isLoading() {
        return loading;
    }

    public interface RewardCallback {

        void onAdLoaded(String placementId);

        void onImpression(String placementId);

        void onClosed(String placementId, boolean rewarded);

        void onError(String placementId, AdError error);

    }

}
