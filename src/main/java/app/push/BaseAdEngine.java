/*
 * Abstract ad engine that holds the caller's config lookup and its two listeners; subclasses do
 * the network work and read the slot config and listeners back through the getters. The slot
 * config is looked up by the current slotId on every call.
 */
package app.push;

import android.content.Context;

/**
 * Base of the ad engines: one network's ad for a slot, loaded and shown for the caller, who
 * hears the load through its EngineCallback and the showing through its EngineListener.
 */
public abstract class BaseAdEngine {
    private final AdConfig.AdConfigCallback configCallback;
    private final AdEngineCallbacks.EngineCallback loadListener;
    private final AdEngineCallbacks.EngineListener rewardListener;
    /**
     * The slot and flow of the last call.
     */
    protected String slotId;
    /**
     * Both fields are protected and never set here; subclasses assign them.
     */
    protected int flow;

    /**
     * The context is accepted but not kept.
     */
    public BaseAdEngine(Context context, AdConfig.AdConfigCallback configCallback, AdEngineCallbacks.EngineCallback engineCallback, AdEngineCallbacks.EngineListener listener) {
        this.configCallback = configCallback;
        this.loadListener = engineCallback;
        this.rewardListener = listener;
    }

    protected abstract AdNetwork getAdType();

    /**
     * Loads the slot's ad, or reports it ready when it is; true when it was ready.
     */
    public abstract boolean operateAd(String slotId, int flow);

    public abstract boolean isReady(String slotId);

    public abstract void show(String slotId);

    public abstract void notifyReady(String unitId);

    /**
     * The config of the current slot.
     */
    public AdConfig.SlotConfig getSlotConfig() {
        // Uses whatever slotId holds right now; with the stock AdConfigCallback, a missing config
        // or an unknown slot gives null.
        return configCallback.getSlotConfig(slotId);
    }

    public AdEngineCallbacks.EngineCallback getLoadListener() {
        return loadListener;
    }

    public AdEngineCallbacks.EngineListener getRewardListener() {
        return rewardListener;
    }
}
