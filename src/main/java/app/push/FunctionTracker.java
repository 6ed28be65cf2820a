/*
 * A single static call into Analytics with the function first and the module second.
 */
package app.push;

import android.content.Context;

/**
 * Reports that a module's function was switched on.
 */
public class FunctionTracker {

    public static void track(Context context, String module, String function) {
        Analytics.logEvent(function, module);
    }
}
