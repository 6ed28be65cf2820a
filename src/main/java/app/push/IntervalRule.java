/*
 * Rule comparing the time since the function's last event with a fixed gap.
 */
package app.push;

import android.content.Context;

/**
 * Blocks an event that comes sooner than the interval (ms) after the last one of its function.
 */
public class IntervalRule implements Rule {
    private final long interval;

    private IntervalRule(long interval) {
        this.interval = interval;
    }

    public static Rule create(long interval) {
        return new IntervalRule(interval);
    }

    @Override
    public boolean isBlocked(Context context, EventInfo info) {
        // With 60000 ms, an event 20 s after the last is blocked; one 60 s after passes.
        return System.currentTimeMillis() - RuleChain.lastTime(context, info.getFunction()) < interval;
    }
}
