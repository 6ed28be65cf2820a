package app.push;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

/**
 * wifi显示界面功能
 */
@ActionName(name = "WifiAction")
public class WifiSignalAction implements AdAction, DismissAction, BroadcastAction {
    private WifiManager wifiManager;
    private boolean skipFirstBroadcast = true;
    private int signalLevel = 3;
    private String ssidName = "Wifi Name Speed";
    private long lastEventTime;
    private WifiConfig config;
    private WifiReport reportTask;

    public void initWifiManager() {
        wifiManager = (WifiManager) LocaleUtil.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public boolean showWifiAd(final Context context) {
        config = WifiModule.currentConfig();

        AdViewController.show(context, "Wifi", "fn_wifi", "10106",
                WifiConfig.Values.getAdTitle(config), WifiConfig.Values.getAdType(config), R.id.monsdk_wifi_ad_area);

        return false;
    }

    @Override
    public boolean hideWifiAd(Context context) {
        AdViewController.hide(context, "fn_wifi");
        return false;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        config = WifiModule.currentConfig();
        String action = intent != null ? intent.getAction() : null;
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            return;
        }
        if (skipFirstBroadcast) {
            /* 接收到通知后默认第一次都是不触发进行界面显示的 */
            skipFirstBroadcast = false;
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.getState()
                .equals(NetworkInfo.State.CONNECTED)
                && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            if (wifiManager.getConnectionInfo().getBSSID() == null) {
                Log2.e("wifi turn off,it does not show");
            } else {
                if (System.currentTimeMillis() - lastEventTime < 1500) {
                    Log2.e("wifi broadcast invalid");
                    return;
                }
                int levelDbm = Math.abs(wifiManager.getConnectionInfo().getRssi());
                if (levelDbm == 0) {
                    signalLevel = 2;
                } else if (levelDbm > 0 && levelDbm <= 65) {
                    // wifi level_strong
                    signalLevel = 3;
                } else if (levelDbm > 65 && levelDbm <= 80) {
                    // wifi level_midd
                    signalLevel = 2;
                } else {
                    // wifi level_weak
                    signalLevel = 1;
                }
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    String wifiSSID = connectionInfo.getSSID();
                    if (!TextUtils.isEmpty(wifiSSID)) {
                        ssidName = wifiSSID.replace("\"", "");
                    }
                }
                lastEventTime = System.currentTimeMillis();
                sendWifiEvent(context.getApplicationContext(), "wifiConnected");
            }
        }

    }

    private boolean reportWifi() {
        reportTask = new WifiReport(LocaleUtil.getContext(), config, signalLevel, ssidName);
        return reportTask.start();
    }

    private boolean sendWifiEvent(Context context, String eventName) {
        config = WifiModule.currentConfig();
        EventInfo eventInfo = EventInfo.Builder.newBuilder()
                .setModule("Wifi")
                .setFunction("fn_wifi")
                .setEvent("fn_wifi_" + eventName)
                .build();
        // any rule that blocks stops the wifi report
        if (RuleChain.create()
                .add(SwitchRule.create(config, WifiConfig.Values.isEnabled(config), true))
                .add(IntervalRule.create(WifiConfig.Values.getInterval(config)))
                .add(CountRule.create(WifiConfig.Values.getDailyLimit(config)))
                .add(ScreenRule.create())
                .add(LockRule.create())
                .add(AdRule.create(WifiConfig.Values.getAdSource(config), "10106"))
                .add(TimeRule.create())
                .isBlocked(context, eventInfo)) {
            return false;
        }
        return reportWifi();
    }
}
