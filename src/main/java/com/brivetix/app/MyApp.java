/*
 * Runs once per process before any screen. It stores the Application in a static field, applies
 * the chosen language, then wires up the app-wide helpers in a fixed order: activity tracking,
 * config, analytics, the wifi module, notification channels, topic subscriptions and the sync
 * account.
 */
package com.brivetix.app;

import android.app.Application;

import com.brivetix.app.modules.keep.account.SyncService;

import app.push.ActivityHolder;
import app.push.Analytics;
import app.push.AppConfigManager;
import app.push.ConfigManager;
import app.push.EventReporter;
import app.push.NotificationChannelHelper;
import app.push.TopicSubscriptions;
import app.push.WifiModule;
import cool.clean.master.boost.R;
import util.LanguageHelper;

/**
 * The application: keeps itself as the app-wide context and sets up at start what nothing
 * else starts.
 */
public class MyApp extends Application {
    /**
     * Null until onCreate has run; after that it is set once and never cleared.
     */
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LanguageHelper.applyLanguage(this);
        LanguageHelper.updateResources(this);
        // Registered at start, so ActivityHolder hears about every activity the process creates.
        registerActivityLifecycleCallbacks(ActivityHolder.getCallbacks());
        AppConfigManager.init();
        Analytics.setReporter(new EventReporter(this, "anay_event_task_events_immediately"));
        WifiModule wifiModule = new WifiModule();
        ConfigManager.register(wifiModule);
        wifiModule.activate(this);
        NotificationChannelHelper.createNotificationChannels(this);
        TopicSubscriptions.subscribeAll(this);
        SyncService.setupSyncAccount(this, getString(R.string.app_name));
    }
}
