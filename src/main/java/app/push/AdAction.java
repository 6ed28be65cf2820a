/*
 * Contract for placing the wifi popup's ad at the moment that popup is shown.
 */
package app.push;

import android.content.Context;

/**
 * An action that puts the wifi popup's ad in place when the popup shows.
 */
public interface AdAction {

    boolean showWifiAd(Context context);
}
