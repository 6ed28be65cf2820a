/*
 * Shows the wifi popup from its intent extras and ties the ad's lifetime to the activity. On
 * create it asks the action registered as Wifi to show the ad, and on destroy it asks that action
 * to hide it. Either step is skipped when the registry returns no action.
 */
package app.push;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cool.clean.master.boost.R;

/**
 * The wifi popup: the network's name and signal level, and the ad area, which the wifi action
 * fills while the popup shows.
 */
public class WifiPopupActivity extends Activity {
    static final String EXTRA_SSID = "ssid";
    static final String EXTRA_LEVEL = "level";
    /** The name the wifi action is registered under (WifiModule.getName()). */
    private static final String ACTION = "Wifi";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the views below are looked up.
        setContentView(R.layout.wifi_popup);
        ((TextView) findViewById(R.id.wifi_ssid)).setText(getIntent().getStringExtra(EXTRA_SSID));
        ((TextView) findViewById(R.id.wifi_level)).setText(
                getString(R.string.wifi_signal_level, getIntent().getIntExtra(EXTRA_LEVEL, 0)));
        findViewById(R.id.wifi_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only finishes the activity; the ad is hidden later, in onDestroy.
                finish();
            }
        });
        AdAction adAction = ActionRegistry.getInstance().getAction(ACTION, AdAction.class);
        if (adAction != null) {
            adAction.showWifiAd(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy and passes the same activity that showWifiAd received.
        DismissAction dismissAction = ActionRegistry.getInstance().getAction(ACTION, DismissAction.class);
        if (dismissAction != null) {
            dismissAction.hideWifiAd(this);
        }
        super.onDestroy();
    }
}
