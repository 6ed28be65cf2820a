/*
 * Checks whether chains of rules block or pass events for the Wifi module. Each chain is built
 * with create().add(...) and asked isBlocked with the application context. Some chains are asked
 * several times, so a passed event changes the answer to later calls. The counting rules keep
 * their tally outside the chain.
 */
package app.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.PowerManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuleChainTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The event name is the function plus "_e", so the rules see repeated calls with one function
     * as the same function.
     */
    private static EventInfo event(String function) {
        return EventInfo.Builder.newBuilder().setModule("Wifi").setFunction(function).setEvent(function + "_e").build();
    }

    @Test
    public void switchedOffConfigBlocksAndMissingConfigTakesTheDefault() {
        // Gson fills the config with enabled set to false, and Values.isEnabled reads that false
        // back as the switch's value.
        WifiConfig off = new Gson().fromJson("{\"enabled\":false}", WifiConfig.class);
        assertTrue(RuleChain.create().add(SwitchRule.create(off, WifiConfig.Values.isEnabled(off), true))
                .isBlocked(app, event("fn_a")));
        // With a null config the third argument decides instead of the second. Here true lets the
        // event pass, while the limit test's null config with false is blocked.
        assertFalse(RuleChain.create().add(SwitchRule.create(null, false, true)).isBlocked(app, event("fn_a")));
    }

    @Test
    public void intervalAndDailyLimitCountOnlyPassedEventsOfTheirFunction() {
        RuleChain interval = RuleChain.create().add(IntervalRule.create(60_000));
        // The first fn_a passes and is recorded, and a second fn_a right after falls inside the
        // interval. fn_b has no record of its own, so it passes.
        assertFalse(interval.isBlocked(app, event("fn_a")));
        assertTrue(interval.isBlocked(app, event("fn_a")));
        assertFalse(interval.isBlocked(app, event("fn_b")));

        RuleChain limit = RuleChain.create().add(CountRule.create(2));
        // The limit is 2 per function. The first fn_c passes. The separate chain's blocked fn_c is
        // not counted, so a second fn_c still passes and only the third is blocked.
        assertFalse(limit.isBlocked(app, event("fn_c")));
        assertTrue(RuleChain.create().add(SwitchRule.create(null, true, false)).isBlocked(app, event("fn_c")));
        assertFalse(limit.isBlocked(app, event("fn_c")));
        assertTrue(limit.isBlocked(app, event("fn_c")));
    }

    @Test
    public void screenOffBlocks() {
        RuleChain screen = RuleChain.create().add(ScreenRule.create());
        // The shadow PowerManager reports interactive by default, so the rule passes until
        // setIsInteractive(false).
        assertFalse(screen.isBlocked(app, event("fn_a")));
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        assertTrue(screen.isBlocked(app, event("fn_a")));
    }
}
