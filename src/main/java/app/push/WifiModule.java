package app.push;

import android.content.Context;

public class WifiModule implements FeatureModule {
    private WifiSignalAction wifiAction = new WifiSignalAction();

    @Override
    public String getName() {
        return "Wifi";
    }

    @Override
    public ConfigSpec getConfigSpec() {
        return ConfigSpec.of("wifi_config", WifiConfig.class);
    }

    @Override
    public void activate(Context context) {
        FunctionTracker.track(context, "Wifi", "fn_wifi");
        wifiAction.initWifiManager();
        ActionRegistry.getInstance().setAction(wifiAction).setName(getName()).register(context);
    }

    public static WifiConfig currentConfig() {
        ConfigSet curConfig = ConfigManager.getCurrent();
        return curConfig == null ? null : (WifiConfig) curConfig.get("wifi_config");
    }
}
