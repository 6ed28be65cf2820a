/*
 * A Rule that compares today's count for the event's function with a fixed limit.
 */
package app.push;

import android.content.Context;

/**
 * Blocks an event once its function had the day's limit.
 */
public class CountRule implements Rule {
    private final int dailyLimit;

    private CountRule(int dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public static Rule create(int dailyLimit) {
        return new CountRule(dailyLimit);
    }

    @Override
    public boolean isBlocked(Context context, EventInfo info) {
        // At limit 3, a count of 3 blocks and 2 passes; limit 0 blocks whenever the count is 0 or
        // more.
        return RuleChain.countToday(context, info.getFunction()) >= dailyLimit;
    }
}
