/*
 * Tracks the most recently resumed activity through lifecycle callbacks, holding it only weakly so
 * a finished activity can still be collected.
 */
package app.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the activity in front, from the lifecycle callbacks MyApp registers.
 */
public class ActivityHolder {
    /**
     * Starts empty, so getCurrentActivity returns null until some activity resumes.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Each resume replaces the reference, so the last activity to resume wins.
            current = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only when the destroyed activity is the one held, so an older activity
            // destroyed after a newer one resumed leaves the newer one in place.
            if (current.get() == activity) {
                current.clear();
            }
        }
    };

    public static Application.ActivityLifecycleCallbacks getCallbacks() {
        return CALLBACKS;
    }

    public static Activity getCurrentActivity() {
        return current.get();
    }
}
