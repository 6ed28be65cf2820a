/*
 * Drives the Wifi module from a connectivity broadcast to WifiPopupActivity, whose views show the
 * network and an ad. connectToWifi runs before each test and makes the shadow ConnectivityManager
 * report a connected Wi-Fi network. It also makes the shadow WifiManager report a known SSID,
 * BSSID and signal strength. connectAndGetPopup sends the broadcast, runs the main looper so the
 * receiver and whatever it posts have run, and then pops the next started activity, or null if
 * none was started.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import cool.clean.master.boost.R;

@RunWith(RobolectricTestRunner.class)
public class WifiModuleTest {
    private Application app;

    @Before
    public void connectToWifi() {
        app = RuntimeEnvironment.getApplication();
        // The network is Wi-Fi with subtype 0, marked available and CONNECTED in both its detailed
        // and plain state.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        // The popup is expected to show this RSSI of -70 as signal level 2.
        shadowOf(info).setRssi(-70);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private Intent connectAndGetPopup() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Without idling, the receiver's work would still be queued and no started activity would
        // be seen yet.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void wifiConnectionAfterTheFirstBroadcastOpensThePopupWithItsAd() {
        // The first broadcast of a test starts nothing; only the second opens the popup.
        assertNull(connectAndGetPopup());

        Intent popup = connectAndGetPopup();
        assertEquals(WifiPopupActivity.class.getName(), popup.getComponent().getClassName());

        // setup() carries the activity through create, start and resume with the broadcast's
        // intent, so its views are filled before they are read.
        ActivityController<WifiPopupActivity> controller = Robolectric.buildActivity(WifiPopupActivity.class, popup).setup();
        WifiPopupActivity activity = controller.get();
        assertEquals("HomeNet", ((TextView) activity.findViewById(R.id.wifi_ssid)).getText().toString());
        assertEquals(activity.getString(R.string.wifi_signal_level, 2),
                ((TextView) activity.findViewById(R.id.wifi_level)).getText().toString());
        ViewGroup adArea = activity.findViewById(R.id.monsdk_wifi_ad_area);
        assertEquals("Sponsored: speed up your Wi-Fi", ((TextView) adArea.getChildAt(0)).getText().toString());

        // Closing and destroying must empty the ad area, so no ad view outlives the popup.
        activity.findViewById(R.id.wifi_close).performClick();
        controller.destroy();
        assertEquals(0, adArea.getChildCount());
    }

    @Test
    public void lockedKeyguardBlocksThePopupAndABroadcastWithin1500msDoesNothing() {
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(true);
        // With the keyguard locked, the second broadcast opens nothing. After unlocking, the third
        // comes within 1500 ms of the one before it, so it is dropped too.
        connectAndGetPopup();
        assertNull(connectAndGetPopup());

        shadowOf(keyguard).setKeyguardLocked(false);
        assertNull(connectAndGetPopup());
    }
}
