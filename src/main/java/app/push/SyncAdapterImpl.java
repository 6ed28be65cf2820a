/*
 * Implements a sync adapter whose runs move no data and only log an analytics event carrying the
 * sync authority.
 */
package app.push;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

/**
 * The sync adapter of the keep-alive account: a sync transfers no data, it only wakes the app
 * and logs the run.
 */
public class SyncAdapterImpl extends AbstractThreadedSyncAdapter {

    public SyncAdapterImpl(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                              SyncResult syncResult) {
        // Runs on the adapter's background thread. Nothing is written to syncResult.
        Analytics.logEvent("SyncAdapter_onPerformSync", authority);
    }
}
