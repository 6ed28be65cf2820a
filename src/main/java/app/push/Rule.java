/*
 * Each rule receives the context and the event info, and answers true to stop the event.
 */
package app.push;

import android.content.Context;

/**
 * A condition that can keep a module's event from showing.
 */
public interface Rule {

    boolean isBlocked(Context context, EventInfo info);
}
