package com.google.android.gms.gcm;

import android.app.Service;

/**
 * Stand-in for Google Play services' GCM Network Manager task service (play-services-gcm is not
 * served here). Type only: the one-off task builder names a service of this type.
 */
public abstract class GcmTaskService extends Service {
}
