/*
 * Forwards a screen's statistics code to Analytics as a "stats" event through one shared instance.
 */
package app.push;

/**
 * Reports the statistics codes of the screens through the app's one event path.
 */
public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void report(String code) {
        Analytics.logEvent("stats", code);
    }
}
