/*
 * Ties an app-specific account to periodic content sync and serves the sync adapter's binder to
 * the system. The static setupSyncAccount can be called without a running service; the service's
 * onCreate builds the adapter and onBind returns its binder.
 */
package com.brivetix.app.modules.keep.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import app.push.SyncAdapterImpl;
import app.push.Analytics;

public class SyncService extends Service
{

	private static final Object LOCK = new Object();
	public static String accountType = null;
	private String TAG = "SyncService";
	private SyncAdapterImpl syncAdapter = null;

	/**
	 * Reuses the first existing account of the type, or adds a new one named accountName. It then
	 * marks the account syncable for the provider authority, enables automatic sync, adds a
	 * periodic sync every 1200 seconds (20 minutes) and requests one sync now. Any exception is
	 * printed and otherwise ignored.
	 */
	public static void setupSyncAccount(Context context, String accountName)
	{
		// Also kept in the public static field, which stays null until this method has run once.
		accountType = context.getPackageName() + ".datasync";
		AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
		if (accountManager != null)
		{
			try
			{
				Account[] accounts = accountManager.getAccountsByType(accountType);
				Account syncAccount;
				// Only the first account of this type is ever used, so repeated calls do not add
				// duplicates.
				if (accounts == null || accounts.length == 0)
				{
					syncAccount = new Account(accountName, accountType);
					accountManager.addAccountExplicitly(syncAccount, null, null);
				} else
				{
					syncAccount = accounts[0];
				}
				final Bundle bundle = new Bundle();
				ContentResolver.setIsSyncable(syncAccount, "cool.clean.master.boost.provider", 1);
				ContentResolver.setSyncAutomatically(syncAccount, "cool.clean.master.boost.provider", true);
				ContentResolver.addPeriodicSync(syncAccount, "cool.clean.master.boost.provider", bundle, 1200);
				ContentResolver.requestSync(syncAccount, "cool.clean.master.boost.provider", bundle);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate()
	{
		Analytics.logComponentEvent(this, TAG, "onCreate");
		Log.e(TAG,"onCreate");
		synchronized (LOCK)
		{
			// The adapter is created once per service instance, with the application context
			// rather than the service itself.
			if (syncAdapter == null)
			{
				syncAdapter = new SyncAdapterImpl(getApplicationContext(), true);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		Log.e(TAG,"onBind");
		Analytics.logComponentEvent(this, TAG, "onBind");
		return syncAdapter.getSyncAdapterBinder();
	}
}
