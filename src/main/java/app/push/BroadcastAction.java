/*
 * A single-method contract: implementers get the context and intent of each broadcast passed to
 * them.
 */
package app.push;

import android.content.Context;
import android.content.Intent;

/**
 * An action that takes the connectivity broadcasts.
 */
public interface BroadcastAction {

    void onReceive(Context context, Intent intent);
}
