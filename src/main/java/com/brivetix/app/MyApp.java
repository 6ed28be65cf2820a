package com.brivetix.app;

import android.app.Application;

import app.push.ActivityHolder;
import app.push.AppConfigManager;
import com.brivetix.app.modules.keep.account.SyncService;
import cool.clean.master.boost.R;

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
        SyncService.setupSyncAccount(this, getString(R.string.app_name));
    }
}
