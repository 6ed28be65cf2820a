/*
 * Walks TrialManager and UsageLimiter through their time windows and daily caps by rewriting their
 * stored keys instead of waiting. Each limiter keeps its state in the AndroidPrefsStore named when
 * it is built, under keys with the given prefix. The test opens that same store by name,
 * back-dates the start or last time with ago, or swaps the stored date for another to fake a new
 * day, then asks allowUse or shouldPrompt.
 */
package app.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RateLimitersTest {
    private static final long MIN = 60_000L;
    private static final long HOUR = 3_600_000L;
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens the named store that the limiter under test also uses.
     */
    private AndroidPrefsStore.Editor edit(String store) {
        return new AndroidPrefsStore(context, store).edit();
    }

    private static long ago(long ms) {
        // The extra second keeps the back-dated time past the window, even if the clock ticks
        // before the check; ago(MIN) is 61 s before now.
        return System.currentTimeMillis() - ms - 1000L;
    }

    @Test
    public void trialManagerKeepsItsWindowsAndDailyCap() {
        // The arguments are the store, the prefix, a one-minute and a one-hour span, and a cap of
        // 2.
        TrialManager trial = new TrialManager(context, "trial", "t_", MIN, HOUR, 2);
        String start = "t_" + TrialManager.startTimeKeySuffix();
        assertTrue(trial.allowUse());
        // A second ask right after a granted one is refused.
        assertFalse(trial.allowUse());
        edit("trial").putLong(start, ago(MIN)).commit();
        assertTrue(trial.allowUse());
        trial.recordUse();
        edit("trial").putLong(start, ago(MIN)).commit();
        // Once a use is recorded, a minute is no longer enough; the hour span applies.
        assertFalse(trial.allowUse());
        edit("trial").putLong(start, ago(HOUR)).commit();
        assertTrue(trial.allowUse());
        trial.recordUse();
        edit("trial").putLong(start, ago(HOUR)).commit();
        // Two uses recorded today meet the cap of 2, so even an hour later the answer is no.
        assertFalse(trial.allowUse());
        // a new day starts the count again
        edit("trial").putString("t_" + TrialManager.dateKeySuffix(), "another day").commit();
        assertTrue(trial.allowUse());
    }

    @Test
    public void trialManagerCountsNoUseRecordedOnAnotherDay() {
        // With a cap of 1, the only use is recorded after the stored date was changed, so it does
        // not count toward today and a use is still allowed a minute later.
        TrialManager trial = new TrialManager(context, "trial2", "t_", MIN, HOUR, 1);
        assertTrue(trial.allowUse());
        edit("trial2").putString("t_" + TrialManager.dateKeySuffix(), "another day").commit();
        trial.recordUse();
        edit("trial2").putLong("t_" + TrialManager.startTimeKeySuffix(), ago(MIN)).commit();
        assertTrue(trial.allowUse());
    }

    @Test
    public void usageLimiterKeepsItsWindowsAndDailyCap() {
        // The arguments are the same as the trial's, but here each granted prompt counts without
        // any separate record call.
        UsageLimiter limiter = new UsageLimiter(context, "limit", "u_", MIN, HOUR, 2);
        String last = "u_" + UsageLimiter.lastTimeKeySuffix();
        assertTrue(limiter.shouldPrompt());
        assertFalse(limiter.shouldPrompt());
        // With the flag set, a last prompt a minute old still refuses; only an hour lets the next
        // one through.
        edit("limit").putLong(last, ago(MIN)).putBoolean("u_" + UsageLimiter.flagKeySuffix(), true).commit();
        assertFalse(limiter.shouldPrompt());
        edit("limit").putLong(last, ago(HOUR)).commit();
        assertTrue(limiter.shouldPrompt());
        // the two prompts shown today reach the cap
        edit("limit").putLong(last, ago(MIN)).commit();
        assertFalse(limiter.shouldPrompt());
        edit("limit").putString("u_" + UsageLimiter.dateKeySuffix(), "another day").commit();
        // A different stored date resets the count.
        assertTrue(limiter.shouldPrompt());
    }
}
