/*
 * Follows the same engine flow as the Facebook engine but uses the static IncentivizedAd API,
 * which takes no unit or placement argument. isReady checks availability and otherwise fetches an
 * ad. If a load listener is set, it also registers this engine with the Fyber manager under the
 * unit id. show stores this engine as current, keyed by the slot id rather than a unit id, and
 * then displays the ad in the current activity.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.heyzap.sdk.ads.IncentivizedAd;

public class FyberRewardEngine extends BaseAdEngine {

    public FyberRewardEngine(Context context, AdConfig.AdConfigCallback adConfigCallback, AdEngineCallbacks.EngineCallback callback, AdEngineCallbacks.EngineListener engineListener) {
        super(context, adConfigCallback, callback, engineListener);
    }

    @Override
    protected AdNetwork getAdType() {
        return AdNetwork.FYBER_REWARD;
    }

    @Override
    public boolean operateAd(String slotId, int flow) {
        // The result is true only when an ad is available now. Fetch results arrive later.
        boolean isOperate = false;
        this.slotId = slotId;
        this.flow = flow;
        if (!FyberRewardManager.getInstance().isInitialized()) {
            if (getLoadListener() != null) {
                getLoadListener().onLoadFailed(slotId, "dsp not init");
            }
            Log2.debug("OperateAdByEngine flow dsp not init  slotId:" + slotId + " flow:" + flow);
            String log = " dsp not init  dsp name:" + getAdType();
            AdStatReporter.reportActionFailed(slotId, String.valueOf(flow), log, ActionType.ACTION_LOAD.toString());
            // init runs after the failure has been reported, so only a later call can find the
            // manager initialized.
            FyberRewardManager.getInstance().init();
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
        if (IncentivizedAd.isAvailable()) {
            ready = true;
        } else {
            AdStatReporter.reportRequest(AdNetwork.FYBER_REWARD.toString(), "load");
            // Each call made while no ad is available fetches again, because there is no check for
            // a fetch already in progress.
            IncentivizedAd.fetch();
            if (getLoadListener() != null) {
                FyberRewardManager.getInstance().putEngine(getSlotConfig().getUnitId(), this);
            }
        }
        return ready;
    }

    @Override
    public void show(String slotId) {
        this.slotId = slotId;
        // current is set even when there is no activity and nothing is displayed.
        FyberRewardManager.getInstance().current = new Pair<>(slotId, this);
        Activity activity = ActivityHolder.getCurrentActivity();
        if (activity == null) {
            Log2.error("Fyber show RewardAd failed, reason: activity(context) is null");
        } else {
            IncentivizedAd.display(activity);
        }
    }

    @Override
    public void notifyReady(String unitId) {
        // slotId must have been set by an earlier call. unitId is used only in the stat report.
        if (!TextUtils.isEmpty(slotId)) {
            if (getLoadListener() != null) {
                getLoadListener().onLoaded(slotId);
                AdStatReporter.reportReady(slotId, flow, AdNetwork.FYBER_REWARD.toString(), unitId);
            }
        }
    }
}
