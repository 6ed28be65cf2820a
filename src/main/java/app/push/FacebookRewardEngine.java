/*
 * Drives a Facebook rewarded video for a slot through the shared manager singleton, which holds
 * per-unit ad data, registered engines and the engine currently showing. operateAd first requires
 * the manager to be initialized; if it is not, it reports failure and triggers init. It then asks
 * isReady. A loaded ad is announced at once through notifyReady, otherwise isReady may start a
 * load whose result returns through the manager callback. show records this engine as current so
 * that impression and close events reach its reward listener. All entries are keyed by the slot
 * config's unit id.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.facebook.ads.RewardedVideoAd;

public class FacebookRewardEngine extends BaseAdEngine {


    public FacebookRewardEngine(Context context, AdConfig.AdConfigCallback configCallback, AdEngineCallbacks.EngineCallback engineCallback, AdEngineCallbacks.EngineListener listener) {
        super(context, configCallback, engineCallback, listener);
    }

    @Override
    protected AdNetwork getAdType() {
        return AdNetwork.FACEBOOK_REWARD;
    }

    @Override
    public boolean operateAd(String slotId, int flow) {
        // The result is true only when an already loaded ad was found. A load started here reports
        // success later, not through this return value.
        boolean isOperate = false;
        this.slotId = slotId;
        this.flow = flow;
        if (!FacebookRewardManager.getInstance().isInitialized()) {
            if (getLoadListener() != null) {
                getLoadListener().onLoadFailed(slotId, "dsp not init");
            }
            Log2.debug("OperateAdByEngine flow dsp not init  slotId:" + slotId + " flow:" + flow);
            String log = " dsp not init  dsp name:" + getAdType();
            AdStatReporter.reportActionFailed(slotId, String.valueOf(flow), log, ActionType.ACTION_LOAD.toString());
            // init runs only after the failure has been reported, so this call still fails. A
            // later call can proceed once init has succeeded.
            FacebookRewardManager.getInstance().init();
        } else {
            if (isReady(slotId)) {
                notifyReady(getSlotConfig().getUnitId());
                isOperate = true;
            }
        }
        return isOperate;
    }

    @Override
    public boolean isReady(String slotId) {
        boolean ready = false;
        this.slotId = slotId;
        // A missing entry, or an ad no longer loaded (shown or failed), starts a new load; one
        // still loading is left to finish. That result arrives later through the manager callback.
        FacebookRewardAdData adData = FacebookRewardManager.getInstance().getAdData(getSlotConfig().getUnitId());
        if (adData == null) {
           Log2.debug("facebookEngine isReady false, AdData == null");
           loadNewAd(slotId);
        } else if (adData.getRewardedVideoAd() == null){
            // An entry whose ad object is null is left as it is: no new load starts and false is
            // returned.
            Log2.debug("facebookEngine isReady false, getAd() == null");
        } else if (adData.getRewardedVideoAd().isAdLoaded()) {
            Log2.debug("facebookEngine isReady true, ad loaded");
            ready = true;
        } else if (adData.isLoading()) {
            Log2.debug("facebookEngine isReady false, ad loading");
        } else {
            // For example, after an error sets loading to false, the next isReady call reaches
            // this branch and loads a replacement.
            loadNewAd(slotId);
            Log2.debug("facebookEngine isReady false, ad not loaded");
        }
        return ready;
    }

    private void loadNewAd(String slotId) {
        // Without a current activity nothing is created, and no listener hears of the skipped
        // load.
        Activity activity = ActivityHolder.getCurrentActivity();
        if (activity != null) {
            RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(activity, getSlotConfig().getUnitId());
            // The data object is built before loadAd so its listener is attached in time, and it
            // reports to the manager's shared callback.
            FacebookRewardAdData facebookRewardAdData = new FacebookRewardAdData(rewardedVideoAd, getSlotConfig().getUnitId(), slotId, FacebookRewardManager.getInstance().callback);
            // Removing and then putting replaces any previous entry for this unit, so only the
            // newest ad is tracked.
            FacebookRewardManager.getInstance().removeAdData(getSlotConfig().getUnitId());
            FacebookRewardManager.getInstance().putAdData(getSlotConfig().getUnitId(), facebookRewardAdData);
            if (getLoadListener() != null) {
                // The engine is registered only while a load listener is set, so onAdLoaded can
                // find it and call notifyReady.
                FacebookRewardManager.getInstance().putEngine(getSlotConfig().getUnitId(), this);
            }
            AdStatReporter.reportRequest(AdNetwork.FACEBOOK_REWARD.toString(), "load");
            rewardedVideoAd.loadAd();
        }
    }

    @Override
    public void show(String slotId) {
        this.slotId = slotId;
        FacebookRewardAdData adData  = FacebookRewardManager.getInstance().getAdData(getSlotConfig().getUnitId());
        // With no ad data or no ad object, show does nothing and tells no listener.
        if (adData == null || adData.getRewardedVideoAd() == null) {

        } else {
            // current is set before show() so that impression and close events raised during
            // display find this engine.
            FacebookRewardManager.getInstance().current = new Pair<>(getSlotConfig().getUnitId(), this);
            adData.getRewardedVideoAd().show();
        }
    }

    @Override
    public void notifyReady(String unitId) {
        // slotId must have been set by an earlier operateAd, isReady or show call. unitId is used
        // only in the stat report.
        if (!TextUtils.isEmpty(slotId)) {
            if (getLoadListener() != null) {
                getLoadListener().onLoaded(slotId);
                AdStatReporter.reportReady(slotId, flow, AdNetwork.FACEBOOK_REWARD.toString(), unitId);
            }
        }
    }
}
