package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Heyzap (Fyber) SDK's incentivized (rewarded) video ad, one for the app. It
 * reports to its status listener on the main looper: fetch makes an ad available; display plays
 * the available ad once: its start at once, then after {@link #PLAY_MS} its end, completed unless
 * the activity it plays on is finishing by then.
 */
public class IncentivizedAd {
    public static final long PLAY_MS = 15000;

    private static OnStatusListener listener;
    private static boolean available;

    /**
     * Hears the ad's status: available, started, ended (completed or not).
     */
    public interface OnStatusListener {

        void onAvailable();

        void onShow();

        void onHide(boolean completed);
    }

    public static void setOnStatusListener(OnStatusListener statusListener) {
        listener = statusListener;
    }

    public static boolean isAvailable() {
        return available;
    }

    /**
     * Always succeeds without a request; the SDK downloads an ad and can report a failed fetch.
     */
    public static void fetch() {
        new Handler(Looper.getMainLooper()).post(() -> {
            available = true;
            if (listener != null) {
                listener.onAvailable();
            }
        });
    }

    public static void display(Activity activity) {
        if (!available) {
            return;
        }
        available = false;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (listener != null) {
                listener.onShow();
            }
        });
        // The delay is fixed here; in the SDK the end follows the video's real playback.
        main.postDelayed(() -> {
            if (listener != null) {
                listener.onHide(!activity.isFinishing());
            }
        }, PLAY_MS);
    }
}
