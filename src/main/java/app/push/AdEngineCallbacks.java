/*
 * Groups the two listener interfaces an ad engine reports to: one for the end of a slot's load,
 * one for a rewarded ad's start and finish. The private constructor keeps it from being
 * instantiated.
 */
package app.push;

/**
 * The callbacks an engine's caller hands in.
 */
public final class AdEngineCallbacks {

    private AdEngineCallbacks() {
    }

    /**
     * Hears how the load for a slot ends.
     */
    public interface EngineCallback {

        void onLoaded(String slotId);

        void onLoadFailed(String slotId, String reason);
    }

    /**
     * Hears a rewarded ad's showing: its start, and its end with or without the reward.
     */
    public interface EngineListener {

        void onRewardStart(String adUnit);

        void onRewardFinish(String adUnit, boolean rewarded);
    }
}
