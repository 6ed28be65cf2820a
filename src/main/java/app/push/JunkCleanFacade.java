/*
 * Singleton front over the scan and notification access: start hands the scan to TaskRunner and
 * posts the callback back through a main-looper Handler, while isEnabled asks JunkCleaner.
 */
package app.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry to the junk cleaner: runs the junk scan and says when its result is ready, and tells
 * whether the notification cleaner may catch notifications.
 */
public class JunkCleanFacade {
    private static final JunkCleanFacade INSTANCE = new JunkCleanFacade();

    /**
     * Reaches the one facade.
     */
    public static class Companion {
        public static JunkCleanFacade getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Runs the junk scan off the main thread, then calls back on the main thread.
     *
     * @param type the kind of scan asked for; 0 is the full junk scan, the only one there is
     */
    public void start(Context context, int type, final Callback callback) {
        // Only the application context is kept by the task, so a calling activity is not held
        // while the scan runs.
        final Context appContext = context.getApplicationContext();
        // Bound to the main looper, not the caller's, so start works from any thread and the
        // callback still lands on the main one.
        final Handler main = new Handler(Looper.getMainLooper());
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ScanManager.getInstance().scan(appContext);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback gets no result, only the signal that the scan returned.
                        callback.onReady();
                    }
                });
            }
        });
    }

    /**
     * Whether the user gave the notification cleaner notification access.
     */
    public boolean isEnabled(Context context) {
        return JunkCleaner.InstanceHolder.getInstance().hasNotificationAccess(context);
    }

    /**
     * Hears when the scan's result is ready.
     */
    public interface Callback {
        void onReady();
    }
}
