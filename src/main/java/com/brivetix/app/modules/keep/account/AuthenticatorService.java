/*
 * Android service that hands the system the binder of an AuthenticatorBinder. The binder is built
 * once in onCreate, which the service lifecycle runs before onBind, so onBind can return it
 * directly. Both steps are logged and reported through Analytics.logComponentEvent.
 */
package com.brivetix.app.modules.keep.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.push.AuthenticatorBinder;
import app.push.Analytics;

public class AuthenticatorService extends Service
{

	private String TAG = "AuthenticatorService";
	private AuthenticatorBinder authenticator;

	@Override
	public void onCreate()
	{

		Log.e(TAG,"onCreate");
		Analytics.logComponentEvent(this, TAG, "onCreate");
		authenticator = new AuthenticatorBinder(this);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		Log.e(TAG,"onBind");
		Analytics.logComponentEvent(this, TAG, "onBind");
		return authenticator.getIBinder();
	}

}
