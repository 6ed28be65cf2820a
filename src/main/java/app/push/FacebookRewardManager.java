/*
 * A process-wide holder for Facebook rewarded state: the config check, ad data per placement id,
 * and the callback that every ad data object reports to. init runs loadConfig and marks the
 * manager initialized only when the config has a Facebook reward DSP entry with a non-empty app
 * key. Nothing here resets that flag. The callback routes load results to the engine registered
 * under the placement id in the base class. Impression and close events go to the engine that show
 * stored in current, with the placement id mapped to an ad unit through the ad config.
 */
package app.push;

import android.text.TextUtils;
import android.util.Pair;

import com.facebook.ads.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacebookRewardManager extends BaseAdManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile FacebookRewardManager instance = null;
    private String appId;
    private boolean initialized;
    private List<String> placements;
    /**
     * This is a plain HashMap with no locking, so all access must happen on one thread.
     */
    private Map<String, FacebookRewardAdData> adDataMap = new HashMap<>();

    public FacebookRewardManager() {
    }

    public static FacebookRewardManager getInstance() {
        if (null == instance) {
            synchronized (FacebookRewardManager.class) {
                if (null == instance) {
                    instance = new FacebookRewardManager();
                }
            }
        }
        return instance;
    }


    /**
     * Returns false when the config, the DSP list or the app key is missing. placements is stored
     * even when a later check fails.
     */
    @Override
    protected boolean loadConfig() {
        boolean isLoaded = true;

        AdConfig adConfig = AdConfigManager.getConfig();
        if (adConfig == null) {
            Log2.error("init facebook Reward failed, reason: no adConfig");
            isLoaded = false;
        } else {
            placements = adConfig.getPlacements(AdNetwork.FACEBOOK_REWARD);
            List<AdConfig.DspInfo> dspInfos = adConfig.getDspInfos();
            if (dspInfos == null || dspInfos.isEmpty()) {
                Log2.error("init Facebook Reward failed, reason: no dspInfo");
                isLoaded = false;
            } else {
                // When several entries match, the last key wins. When none match, appId keeps
                // whatever value an earlier call set.
                for (AdConfig.DspInfo dspInfo : dspInfos) {
                    if (AdNetwork.FACEBOOK_REWARD.toString().equals(dspInfo.getName())) {
                        appId = dspInfo.getAppKey();
                    }
                }
                if (TextUtils.isEmpty(appId)) {
                    Log2.error("init Facebook Reward failed, reason: no key");
                    AdStatReporter.reportInitError(AdNetwork.FACEBOOK_REWARD.toString(), "no_app_key");
                    isLoaded = false;
                }
            }
        }
        return isLoaded;
    }

    public void init() {
        Log2.debug("init facebook Reward start");
        if (loadConfig()) {
            AdStatReporter.reportInit("FACEBOOK");
            Log2.debug("facebook reward init success");
            // Once set, initialized stays true, so later configuration changes do not re-run these
            // checks through operateAd.
            initialized = true;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void putAdData(String placementId, FacebookRewardAdData adData) {
        adDataMap.put(placementId, adData);
    }

    public void removeAdData(String placementId) {
        adDataMap.remove(placementId);
    }

    public FacebookRewardAdData getAdData(String placementId) {
        // An absent key and a stored null both give null, which is the same result a plain get
        // would return.
        return adDataMap.containsKey(placementId) ? adDataMap.get(placementId) : null;
    }

    /**
     * Returns null when no config is loaded or the config has no unit for this placement. The
     * callers then skip listener calls.
     */
    private String getAdUnitId(String placementId) {
        String adUnit = null;
        AdConfig adConfig = AdConfigManager.getConfig();
        if (adConfig == null) {
            adUnit = null;
        } else {
            adUnit = adConfig.getAdUnit(placementId);
        }
        return adUnit;
    }

    /**
     * Holds the unit or slot id and the engine that last called show. It is cleared only after a
     * close has been delivered to a reward listener.
     */
    public Pair<String, FacebookRewardEngine> current;

    public FacebookRewardAdData.RewardCallback callback = new FacebookRewardAdData.RewardCallback() {

        @Override
        public void onAdLoaded(String placementId) {
            Log2.debug("facebookData onLoad");
            // An engine is found only if it had a load listener when it started the load.
            // Otherwise the load result is dropped.
            BaseAdEngine engine = getEngine(placementId);
            if (engine == null) {
                return;
            }

            if (engine.getLoadListener() != null) {
                engine.notifyReady(placementId);
            }
        }

        @Override
        public void onImpression(String placementId) {
            Log2.debug("facebookData onStart");
            String adUnit = getAdUnitId(placementId);
            // The start event needs a current engine with a reward listener and a configured ad
            // unit. Otherwise only the engine removal below happens.
            if (current != null && current.second.getRewardListener() != null && !TextUtils.isEmpty(adUnit)) {
                current.second.getRewardListener().onRewardStart(adUnit);
                AdStatReporter.reportStart(adUnit, AdNetwork.FACEBOOK_REWARD.toString(), placementId);
            }

            // The engine is unregistered on every impression, so later load results for this
            // placement reach no engine until a new load registers one again.
            FacebookRewardManager.this.removeEngine(placementId);
        }

        public void onClosed(String placementId, boolean rewarded) {
            Log2.debug("facebookData onFinish");
            String adUnit = getAdUnitId(placementId);

            // If any condition fails, current is kept, and a later close may then be delivered to
            // the same engine.
            if (current != null && current.second.getRewardListener() != null && !TextUtils.isEmpty(adUnit)) {
                current.second.getRewardListener().onRewardFinish(adUnit, rewarded);
                AdStatReporter.reportFinish(adUnit, rewarded, AdNetwork.FACEBOOK_REWARD.toString(), placementId);
                current = null;
            }
        }

        @Override
        public void onError(String placementId, AdError error) {
            Log2.debug("facebookData onError");
            // Dropping the data on this message makes the engine's next isReady find no entry and
            // create a new ad.
            if (error.getErrorMessage().contains("Invalid placement_id")) {
                FacebookRewardManager.this.removeAdData(placementId);
            }

            // An error is reported only when an engine is registered, and the report uses that
            // engine's slot id and flow.
            BaseAdEngine engine = FacebookRewardManager.this.getEngine(placementId);
            if (engine == null) {
                return;
            }

            if (current != null && current.second.getRewardListener() != null) {
            }

            AdStatReporter.reportError(engine.slotId, "REWARD_AD", engine.flow, error.getErrorMessage(), AdNetwork.FACEBOOK_REWARD.toString(), placementId);

        }

    };


}
