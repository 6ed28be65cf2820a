/*
 * A lazily created singleton that reads the rewarded placements from the ad config and, once the
 * app key is found, registers one status listener with the SDK. That listener fans SDK events out:
 * availability goes to every placement's waiting engine, while show and hide go to the engine held
 * in current, reporting stats and clearing current at the end.
 */
package app.push;

import android.text.TextUtils;
import android.util.Pair;

import com.heyzap.sdk.ads.IncentivizedAd;

import java.util.List;

/**
 * Process-wide Fyber rewarded state: the SDK's status reaches the engines waiting for an ad and
 * the engine currently showing.
 */
public class FyberRewardManager extends BaseAdManager {

    private static volatile FyberRewardManager instance = null;
    private boolean initialized;
    private List<String> placements;

    /**
     * Set by FyberRewardEngine.show; cleared after an end that reached the reward listener.
     */
    public Pair<String, FyberRewardEngine> current;

    /**
     * Double-checked locking; the volatile field makes the built instance visible to other
     * threads.
     */
    public static FyberRewardManager getInstance() {
        if (null == instance) {
            synchronized (FyberRewardManager.class) {
                if (null == instance) {
                    instance = new FyberRewardManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected boolean loadConfig() {
        AdConfig adConfig = AdConfigManager.getConfig();
        if (adConfig == null) {
            Log2.error("init Fyber Reward failed, reason: no adConfig");
            return false;
        }
        placements = adConfig.getPlacements(AdNetwork.FYBER_REWARD);
        String appKey = null;
        if (adConfig.getDspInfos() != null) {
            // Every DSP entry is checked, so if several match the network, the last one's key is
            // kept.
            for (AdConfig.DspInfo dspInfo : adConfig.getDspInfos()) {
                if (AdNetwork.FYBER_REWARD.toString().equals(dspInfo.getName())) {
                    appKey = dspInfo.getAppKey();
                }
            }
        }
        // A null or empty key counts as not configured and is reported as an init error.
        if (TextUtils.isEmpty(appKey)) {
            Log2.error("init Fyber Reward failed, reason: no key");
            AdStatReporter.reportInitError(AdNetwork.FYBER_REWARD.toString(), "no_app_key");
            return false;
        }
        return true;
    }

    public void init() {
        Log2.debug("init Fyber Reward start");
        // The listener is registered and initialized set only after the config loads, so the
        // listener always sees placements as loadConfig left them.
        if (loadConfig()) {
            IncentivizedAd.setOnStatusListener(statusListener);
            AdStatReporter.reportInit("FYBER");
            initialized = true;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The ad unit of the showing engine's placement, or null.
     */
    private String currentAdUnit() {
        AdConfig adConfig = AdConfigManager.getConfig();
        return current == null || adConfig == null ? null : adConfig.getAdUnit(current.second.getSlotConfig().getUnitId());
    }

    private final IncentivizedAd.OnStatusListener statusListener = new IncentivizedAd.OnStatusListener() {

        @Override
        public void onAvailable() {
            Log2.debug("fyber onAvailable");
            for (String unitId : placements) {
                BaseAdEngine engine = getEngine(unitId);
                // Only engines with a load listener are told, so one that is not loading is
                // skipped.
                if (engine != null && engine.getLoadListener() != null) {
                    engine.notifyReady(unitId);
                }
            }
        }

        @Override
        public void onShow() {
            Log2.debug("fyber onShow");
            String adUnit = currentAdUnit();
            if (current != null && current.second.getRewardListener() != null && !TextUtils.isEmpty(adUnit)) {
                String unitId = current.second.getSlotConfig().getUnitId();
                current.second.getRewardListener().onRewardStart(adUnit);
                AdStatReporter.reportStart(adUnit, AdNetwork.FYBER_REWARD.toString(), unitId);
                // The engine is removed at show, but current still holds it, so onHide can reach
                // its reward listener.
                removeEngine(unitId);
            }
        }

        @Override
        public void onHide(boolean completed) {
            Log2.debug("fyber onHide");
            String adUnit = currentAdUnit();
            // If any guard fails, the hide goes unreported and current is left as it was.
            if (current != null && current.second.getRewardListener() != null && !TextUtils.isEmpty(adUnit)) {
                current.second.getRewardListener().onRewardFinish(adUnit, completed);
                AdStatReporter.reportFinish(adUnit, completed, AdNetwork.FYBER_REWARD.toString(), current.second.getSlotConfig().getUnitId());
                current = null;
            }
        }
    };
}
