/*
 * Runs the Facebook and Fyber reward engines against the ad SDK classes on the test classpath,
 * whose playback lasts PLAY_MS on the main looper. Analytics is shadowed by EventSink, so every
 * logged event lands in a list. Each test starts from a fresh process state: static manager
 * singletons and cached AdConfig fields are nulled through reflection, and a resumed RActivity is
 * built for a shown ad to run against. Both engine callbacks are recorded as plain strings in
 * heard, so whole sequences can be compared, and the main looper is idled by hand to let posted
 * loads and playback run.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.facebook.ads.RewardedVideoAd;
import com.google.gson.Gson;
import com.heyzap.sdk.ads.IncentivizedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cool.clean.master.boost.m.r.RActivity;

/**
 * instrumentedPackages lets the EventSink shadow replace Analytics in app.push, while the test
 * class itself stays uninstrumented.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.push", shadows = RewardAdEngineTest.EventSink.class)
@DoNotInstrument
public class RewardAdEngineTest {
    /**
     * These slot ids appear in the load callbacks and in the logged event text.
     */
    private static final String FB_SLOT = "10301";
    private static final String FYBER_SLOT = "10302";

    /**
     * The end of the one event path: keeps what reaches it.
     */
    @Implements(Analytics.class)
    @DoNotInstrument
    public static class EventSink {
        /**
         * The list is static so that it collects events from every engine; it is cleared before
         * each test.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static void logEvent(String event, String value) {
            // Event and value are joined by a single space, the form the assertions match.
            events.add(event + " " + value);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    /**
     * Load results are recorded as "loaded <slot>" or "failed <slot> <reason>".
     */
    private final AdEngineCallbacks.EngineCallback loads = new AdEngineCallbacks.EngineCallback() {
        @Override
        public void onLoaded(String slotId) {
            heard.add("loaded " + slotId);
        }

        @Override
        public void onLoadFailed(String slotId, String reason) {
            heard.add("failed " + slotId + " " + reason);
        }
    };
    /**
     * Playback is recorded as "start <adUnit>" and "finish <adUnit> <rewarded>".
     */
    private final AdEngineCallbacks.EngineListener rewards = new AdEngineCallbacks.EngineListener() {
        @Override
        public void onRewardStart(String adUnit) {
            heard.add("start " + adUnit);
        }

        @Override
        public void onRewardFinish(String adUnit, boolean rewarded) {
            heard.add("finish " + adUnit + " " + rewarded);
        }
    };
    private ActivityController<RActivity> screen;

    @Before
    public void freshProcess() throws Exception {
        // Static fields typed as the class itself or as AdConfig are nulled, so a manager
        // initialised in one test starts uninitialised in the next; set(null, ...) works only on
        // static fields, so these classes may hold no instance fields of those types.
        for (Class<?> owner : Arrays.asList(FacebookRewardManager.class, FyberRewardManager.class, AdConfigManager.class)) {
            for (Field field : owner.getDeclaredFields()) {
                if (field.getType() == owner || field.getType() == AdConfig.class) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        EventSink.events.clear();
        // setup() creates, starts and resumes RActivity, and finishing it later ends a running ad.
        screen = Robolectric.buildActivity(RActivity.class).setup();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first operateAd finds the network not started and starts it; the second loads.
     */
    private FacebookRewardEngine loadedFacebookEngine() {
        FacebookRewardEngine engine = new FacebookRewardEngine(app, new AdConfig.AdConfigCallback(), loads, rewards);
        // On the first call the network is not started, which is reported as "failed 10301 dsp not
        // init".
        assertFalse(engine.operateAd(FB_SLOT, 1));
        assertFalse(engine.operateAd(FB_SLOT, 1));
        assertFalse(engine.isReady(FB_SLOT)); // asked again while the ad loads
        // Idling runs the posted load result, which reports "loaded 10301".
        idle();
        return engine;
    }

    @Test
    public void facebookAdInitsLoadsAndRewardsAfterCompletion() {
        FacebookRewardEngine engine = loadedFacebookEngine();
        // The failure comes from the first operateAd, and the successful load from the second.
        assertEquals(Arrays.asList("failed 10301 dsp not init", "loaded 10301"), heard);
        assertTrue(EventSink.events.contains("ad_init FACEBOOK"));
        // There is exactly one ad_request, because the first call only initialised.
        assertEquals(1, EventSink.events.stream().filter(event -> event.startsWith("ad_request")).count());
        assertTrue(engine.isReady(FB_SLOT));

        heard.clear();
        engine.show(FB_SLOT);
        idle();
        assertEquals(Arrays.asList("start reward_video"), heard);
        // PLAY_MS of looper time lets the playback end on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedVideoAd.PLAY_MS));
        assertEquals(Arrays.asList("start reward_video", "finish reward_video true"), heard);
        // The finish value joins the ad unit, the rewarded flag, the network name and an id pair
        // with commas.
        assertTrue(EventSink.events.contains("ad_finish reward_video,true,FACEBOOK_REWARD,1000000001_2000000001"));
    }

    @Test
    public void facebookAdLeftBeforeCompletionFinishesUnrewarded() {
        FacebookRewardEngine engine = loadedFacebookEngine();
        heard.clear();
        engine.show(FB_SLOT);
        idle();
        // Finishing the activity during play must end the ad with rewarded false.
        screen.get().finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedVideoAd.PLAY_MS));
        assertEquals(Arrays.asList("start reward_video", "finish reward_video false"), heard);
    }

    @Test
    public void invalidPlacementErrorDropsTheAdData() {
        // Every slot resolves to the unit id no_such, which the network rejects as an invalid
        // placement.
        AdConfig.AdConfigCallback wrongPlacement = new AdConfig.AdConfigCallback() {
            @Override
            public AdConfig.SlotConfig getSlotConfig(String slotId) {
                return new Gson().fromJson("{\"unitId\": \"no_such\"}", AdConfig.SlotConfig.class);
            }
        };
        FacebookRewardEngine engine = new FacebookRewardEngine(app, wrongPlacement, loads, rewards);
        engine.operateAd(FB_SLOT, 3);
        engine.operateAd(FB_SLOT, 3);
        // Until the posted error runs, ad data for that placement exists.
        assertNotNull(FacebookRewardManager.getInstance().getAdData("no_such"));

        idle();
        // Once the looper has idled, the error has removed the ad data.
        assertNull(FacebookRewardManager.getInstance().getAdData("no_such"));
        // The error value joins the slot, the ad type, the 3 given to operateAd, the network's
        // message, the network name and the unit.
        assertTrue(EventSink.events.contains("ad_error 10301,REWARD_AD,3,Invalid placement_id: no_such,FACEBOOK_REWARD,no_such"));
    }

    @Test
    public void missingAppKeyFailsInit() {
        // Removing the FACEBOOK_REWARD entry from the loaded config leaves no app key, so init
        // fails, logs no_app_key, and both calls report not init.
        AdConfigManager.getConfig().getDspInfos().removeIf(dsp -> "FACEBOOK_REWARD".equals(dsp.getName()));
        FacebookRewardEngine engine = new FacebookRewardEngine(app, new AdConfig.AdConfigCallback(), loads, rewards);
        engine.operateAd(FB_SLOT, 1);
        engine.operateAd(FB_SLOT, 1);

        assertFalse(FacebookRewardManager.getInstance().isInitialized());
        assertEquals(Arrays.asList("failed 10301 dsp not init", "failed 10301 dsp not init"), heard);
        assertTrue(EventSink.events.contains("ad_init_error FACEBOOK_REWARD,no_app_key"));
    }

    @Test
    public void fyberAdFetchesBecomesReadyAndDisplays() {
        FyberRewardEngine engine = new FyberRewardEngine(app, new AdConfig.AdConfigCallback(), loads, rewards);
        // Fyber reports itself initialised right after the first call, even though that call still
        // reports not init.
        assertFalse(engine.operateAd(FYBER_SLOT, 2));
        assertTrue(FyberRewardManager.getInstance().isInitialized());
        assertFalse(engine.operateAd(FYBER_SLOT, 2));
        idle();
        assertEquals(Arrays.asList("failed 10302 dsp not init", "loaded 10302"), heard);
        assertTrue(engine.isReady(FYBER_SLOT));

        heard.clear();
        engine.show(FYBER_SLOT);
        // There is no idle() before this, because idleFor runs both the start and the whole
        // playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(IncentivizedAd.PLAY_MS));
        assertEquals(Arrays.asList("start reward_video", "finish reward_video true"), heard);
        // Once shown, the ad is used up and no longer available.
        assertFalse(IncentivizedAd.isAvailable());
    }
}
