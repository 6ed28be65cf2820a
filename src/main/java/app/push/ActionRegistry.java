/*
 * Process-wide registry that stores action objects by name and hands them back by name and
 * expected type. Callers build a Registration, set its name, then call register. That call stores
 * the action and, for a BroadcastAction, also wires it to connectivity-change broadcasts on the
 * application context. All map access goes through synchronized methods on the single instance.
 */
package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the modules' actions by name; a {@link BroadcastAction} gets the connectivity
 * broadcasts from the time it is registered.
 */
public class ActionRegistry {
    private static final ActionRegistry instance = new ActionRegistry();
    private final Map<String, Object> actions = new HashMap<>();

    public static ActionRegistry getInstance() {
        return instance;
    }

    public Registration setAction(Object action) {
        return new Registration(action);
    }

    /**
     * The action kept under the name, when it is of the type; else null.
     */
    public synchronized <T> T getAction(String name, Class<T> type) {
        Object action = actions.get(name);
        // A missing name and an object of another type both give null, so callers can't tell the
        // two apart.
        return type.isInstance(action) ? type.cast(action) : null;
    }

    private synchronized void put(String name, Object action) {
        actions.put(name, action);
    }

    /**
     * One action on its way into the registry.
     */
    public class Registration {
        private final Object action;
        private String name;

        Registration(Object action) {
            this.action = action;
        }

        public Registration setName(String name) {
            this.name = name;
            return this;
        }

        public void register(Context context) {
            // Stores under whatever name was set and replaces any action already under it.
            // Registering the same BroadcastAction twice adds a second receiver, so it then hears
            // each broadcast twice.
            put(name, action);
            if (action instanceof BroadcastAction) {
                final BroadcastAction receiver = (BroadcastAction) action;
                context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        receiver.onReceive(context, intent);
                    }
                }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
    }
}
