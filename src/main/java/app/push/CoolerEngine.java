/*
 * A process-wide countdown driven by a main-thread Handler: startCooling posts a one-second tick
 * that decrements pending and reposts itself until it reaches 0, sending each value to the
 * listener. stop removes the tick and resets the count, and both cancel and finishCooling go
 * through it.
 */
package app.push;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the cooling: counts the seconds still to go down to 0, reporting each to its listener on
 * the main thread, and records when a cooling was finished.
 */
public class CoolerEngine {
    /** Seconds a cooling takes. */
    static final int COOLING_SECONDS = 3;
    private static final CoolerEngine INSTANCE = new CoolerEngine();

    private Handler handler;
    private Listener listener;
    private int pending = COOLING_SECONDS;

    /**
     * Told the seconds still to go, down to 0 at the end.
     */
    public interface Listener {
        void onUpdate(int seconds);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With 3 seconds the listener hears 2, 1 and 0, one second apart; reaching 0 stops the
            // reposting.
            pending--;
            if (pending > 0) {
                handler.postDelayed(this, 1000);
            }
            if (listener != null) {
                listener.onUpdate(pending);
            }
        }
    };

    public static CoolerEngine getInstance() {
        return INSTANCE;
    }

    /**
     * The seconds still to go; the whole cooling's before it starts.
     */
    public int getPendingCount() {
        return pending;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts the cooling over from the whole count.
     */
    public void startCooling() {
        // Must run before the new Handler replaces the old one, so a tick left from the previous
        // run is removed.
        stop();
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(tick, 1000);
    }

    /**
     * Ends a cooling that counted down: stores its time, which starts the cooler's protect window.
     */
    public void finishCooling() {
        Prefs.putLong("cpu_cool_clean_time", System.currentTimeMillis());
        cancel();
    }

    /**
     * Stops a cooling in progress without telling its listener.
     */
    public void cancel() {
        stop();
        listener = null;
    }

    private void stop() {
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
        pending = COOLING_SECONDS;
    }
}
