/*
 * Runs an ordered list of rules over an event. When no rule blocks it, the pass is recorded in the
 * private preferences file module_rules, under keys prefixed with the event's function. lastTime
 * and countToday read those records back. Rules are appended through the chaining add before
 * isBlocked is called.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Rules an event must pass, checked in order; the first that blocks stops it. An event that
 * passes is counted for its function: the time it passed and the number passed that day.
 */
public class RuleChain {
    private static final String STORE = "module_rules";
    private final List<Rule> rules = new ArrayList<>();

    public static RuleChain create() {
        return new RuleChain();
    }

    public RuleChain add(Rule rule) {
        rules.add(rule);
        return this;
    }

    public boolean isBlocked(Context context, EventInfo info) {
        for (Rule rule : rules) {
            if (rule.isBlocked(context, info)) {
                // Only the first blocking rule is logged, and nothing is recorded, so blocked
                // events never count toward the day.
                Log2.debug(info.getEvent() + " blocked by " + rule.getClass().getSimpleName());
                return true;
            }
        }
        // Reads the count before writing: a stale day gives 0, so the first pass of a new day
        // stores 1.
        int count = countToday(context, info.getFunction());
        store(context).edit()
                .putLong(info.getFunction() + "_last", System.currentTimeMillis())
                .putInt(info.getFunction() + "_day", today())
                .putInt(info.getFunction() + "_count", count + 1)
                .apply();
        return false;
    }

    /**
     * When an event of the function last passed, 0 if never.
     */
    static long lastTime(Context context, String function) {
        return store(context).getLong(function + "_last", 0);
    }

    /**
     * How many events of the function passed today.
     */
    static int countToday(Context context, String function) {
        SharedPreferences prefs = store(context);
        // A count is valid only for the day stored beside it. If that day is not today, or none is
        // stored (-1), the count is 0.
        return prefs.getInt(function + "_day", -1) == today() ? prefs.getInt(function + "_count", 0) : 0;
    }

    private static int today() {
        Calendar now = Calendar.getInstance();
        // Encodes the local date as year times 1000 plus day of year; for example, day 33 adds 33
        // to the year times 1000. Day numbers stay below 367, so two dates never share a value.
        return now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }
}
