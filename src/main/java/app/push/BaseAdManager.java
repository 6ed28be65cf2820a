/*
 * Abstract per-network manager that keeps one engine per unit id in a plain HashMap with no
 * locking.
 */
package app.push;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the per-network ad managers: the engines waiting for an ad, by unit id.
 */
public abstract class BaseAdManager {
    private final Map<String, BaseAdEngine> engines = new HashMap<>();

    /**
     * Reads the network's part of the ad config; false when it can't be used.
     */
    protected abstract boolean loadConfig();

    public BaseAdEngine getEngine(String unitId) {
        return engines.get(unitId);
    }

    public void putEngine(String unitId, BaseAdEngine engine) {
        // An engine already under the unit id is replaced; getEngine returns null for an absent
        // id.
        engines.put(unitId, engine);
    }

    public void removeEngine(String unitId) {
        engines.remove(unitId);
    }
}
