/*
 * Holds the ad section of the config as maps and lists and answers lookups from them: a network's
 * placements, a placement's ad unit and, through AdConfigCallback, a slot's config. The fields
 * have no setters here; they are filled when the config section is read.
 */
package app.push;

import java.util.List;
import java.util.Map;

/**
 * The ad config, the "ad" section of the bundled config: the placements of each network, the
 * networks' app keys, the ad unit of each placement and the placement (unit id) of each slot.
 */
public class AdConfig {
    private Map<String, List<String>> placements;
    private List<DspInfo> dspInfos;
    private Map<String, String> adUnits;
    private Map<String, SlotConfig> slots;

    public List<String> getPlacements(AdNetwork network) {
        // The key is the enum constant's name, such as FACEBOOK_REWARD; a network absent from the
        // config gives null.
        return placements.get(network.toString());
    }

    public List<DspInfo> getDspInfos() {
        return dspInfos;
    }

    public String getAdUnit(String placementId) {
        return adUnits.get(placementId);
    }

    /**
     * A network and its app key.
     */
    public static class DspInfo {
        private String name;
        private String appKey;

        public String getName() {
            return name;
        }

        public String getAppKey() {
            return appKey;
        }
    }

    /**
     * An ad slot of the app: the network placement it loads.
     */
    public static class SlotConfig {
        private String unitId;

        public String getUnitId() {
            return unitId;
        }
    }

    /**
     * What an engine needs of the ad config: its slot's config, from AdConfigManager.
     */
    public static class AdConfigCallback {

        public SlotConfig getSlotConfig(String slotId) {
            AdConfig config = AdConfigManager.getConfig();
            // Reads the config afresh on each call; no config or an unknown slot gives null.
            return config == null ? null : config.slots.get(slotId);
        }
    }
}
