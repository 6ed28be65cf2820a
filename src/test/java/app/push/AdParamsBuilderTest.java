/*
 * Checks that AdParamsBuilder turns an AdInfo into a flat string map: three values set by the
 * caller plus ten keys filled from the ad's fields. Both tests go through the same chained build,
 * once with a full ad parsed by Gson and once with null.
 */
package app.push;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdParamsBuilderTest {
    /**
     * These are the ten keys filled from the ad; together with session_id, slot_id and ad_unit
     * they make the 13 entries counted below.
     */
    private static final String[] KEYS = {"platform", "version", "title", "subtitle", "cta", "icon_url", "cover_url", "click_url", "video_url", "extra"};

    private static Map<String, String> build(AdInfo info) {
        return AdParamsBuilder.create(info).setSessionId("s1").setSlotId("10301").setAdUnit("reward_video")
                .setPlatform().setVersion().setTitle().setSubtitle().setCta().setIconUrl().setCoverUrl()
                .setClickUrl().setVideoUrl().setExtra().getParams();
    }

    @Test
    public void everyKeyTakesTheAdsField() {
        // Gson's lenient reading accepts the unquoted names and single quotes used here.
        AdInfo info = new Gson().fromJson("{platform: 'fb', version: '5', title: 'T', subtitle: 'S', cta: 'Go',"
                + " iconUrl: 'i', coverUrl: 'c', clickUrl: 'k', videoUrl: 'v', extra: 'x'}", AdInfo.class);
        // values[i] is what KEYS[i] must hold, so iconUrl's "i" is expected under icon_url, and so
        // on.
        String[] values = {"fb", "5", "T", "S", "Go", "i", "c", "k", "v", "x"};
        Map<String, String> expected = new HashMap<>();
        expected.put("session_id", "s1");
        expected.put("slot_id", "10301");
        expected.put("ad_unit", "reward_video");
        for (int i = 0; i < KEYS.length; i++) {
            expected.put(KEYS[i], values[i]);
        }
        // Map equality also fails on any extra key, so the builder may add nothing beyond these
        // 13.
        assertEquals(expected, build(info));
    }

    @Test
    public void withoutAdDataEveryFieldIsEmpty() {
        // With no ad, every key must still be present and map to the empty string, neither left
        // out nor null; 13 is the ten ad keys plus the three set by the caller.
        Map<String, String> params = build(null);
        assertEquals(13, params.size());
        for (String key : KEYS) {
            assertEquals(key, "", params.get(key));
        }
    }
}
