/*
 * Collects ad fields into a string map under fixed snake_case keys, with most values copied from
 * the wrapped ad info. Callers get an instance from create, chain the setters, and then read the
 * map through getParams. Setters that take no argument each copy one getter of the ad info, and
 * they store an empty string when the builder was created with null. A later call for the same key
 * overwrites the earlier value, and getParams returns the builder's own live map rather than a
 * copy.
 */
package app.push;

import java.util.HashMap;
import java.util.Map;

public class AdParamsBuilder<T extends AdInfo> {

    private T adData;

    /**
     * A HashMap keeps no order, so the keys come back in no particular order. A null argument
     * passed to the explicit setters is stored as a null value.
     */
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * The constructor is private, so every instance is created through create, which fixes the
     * generic type from its argument.
     */
    private AdParamsBuilder(T adInfo) {
        this.adData = adInfo;
    }

    public static <T extends AdInfo> AdParamsBuilder<T> create(T adInfo) {
        return new AdParamsBuilder<T>(adInfo);
    }

    protected AdParamsBuilder setSessionId(String sessionId) {
        params.put("session_id", sessionId);
        return this;
    }

    protected AdParamsBuilder setSlotId(String slotId) {
        params.put("slot_id", slotId);
        return this;
    }

    protected AdParamsBuilder setAdUnit(String adUnit) {
        params.put("ad_unit", adUnit);
        return this;
    }

    protected AdParamsBuilder setPlatform() {
        // The null check guards only the ad info itself. For example, create(null).setPlatform()
        // stores platform="", while a non-null ad info whose getter returns null stores null.
        params.put("platform", adData == null ? "" : adData.getPlatform());
        return this;
    }

    protected AdParamsBuilder setVersion() {
        params.put("version", adData == null ? "" : adData.getVersion());
        return this;
    }

    protected AdParamsBuilder setTitle() {
        params.put("title", adData == null ? "" : adData.getTitle());
        return this;
    }

    protected AdParamsBuilder setSubtitle() {
        params.put("subtitle", adData == null ? "" : adData.getSubtitle());
        return this;
    }

    protected AdParamsBuilder setCta() {
        params.put("cta", adData == null ? "" : adData.getCta());
        return this;
    }

    protected AdParamsBuilder setIconUrl() {
        params.put("icon_url", adData == null ? "" : adData.getIconUrl());
        return this;
    }

    protected AdParamsBuilder setCoverUrl() {
        params.put("cover_url", adData == null ? "" : adData.getCoverUrl());
        return this;
    }

    protected AdParamsBuilder setClickUrl() {
        params.put("click_url", adData == null ? "" : adData.getClickUrl());
        return this;
    }

    protected AdParamsBuilder setVideoUrl() {
        params.put("video_url", adData == null ? "" : adData.getVideoUrl());
        return this;
    }

    protected AdParamsBuilder setExtra() {
        params.put("extra", adData == null ? "" : adData.getExtra());
        return this;
    }

    protected Map<String, String> getParams() {
        return params;
    }
}
