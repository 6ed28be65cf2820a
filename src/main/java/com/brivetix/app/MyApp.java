package com.brivetix.app;

import android.app.Application;

import app.push.ActivityHolder;
import app.push.AppConfigManager;
import app.push.Analytics;
import app.push.EventReporter;
import app.push.ConfigManager;
import app.push.WifiModule;
import app.push.NotificationChannelHelper;
import app.push.TopicSubscriptions;

/**
 * The application: keeps itself as the app-wide context and sets up at start what nothing
 * else starts.
 */
public class MyApp extends Application {
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityHolder.getCallbacks());
        AppConfigManager.init();
        Analytics.setReporter(new EventReporter(this, "anay_event_task_events_immediately"));
        WifiModule wifiModule = new WifiModule();
        ConfigManager.register(wifiModule);
        wifiModule.activate(this);
        NotificationChannelHelper.createNotificationChannels(this);
        TopicSubscriptions.subscribeAll(this);
    }
}
