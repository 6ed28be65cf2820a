/*
 * Single-method contract, given a context, that answers with a boolean.
 */
package app.push;

import android.content.Context;

/**
 * An action that takes the wifi popup's ad away when the popup closes.
 */
public interface DismissAction {

    boolean hideWifiAd(Context context);
}
