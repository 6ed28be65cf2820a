/*
 * Checks the account and sync setup of SyncService and the binders of the two account services.
 * The account is made during app start, so the test only calls setupSyncAccount again with another
 * name. It then reads the result back from AccountManager and ContentResolver. Binding each
 * service with its system action must return a binder for the matching system interface.
 */
package com.brivetix.app.modules.keep.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.PeriodicSync;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cool.clean.master.boost.R;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    /**
     * Both the syncable flag and the periodic sync are keyed by this authority together with the
     * account.
     */
    private static final String AUTHORITY = "cool.clean.master.boost.provider";

    @Test
    public void appStartSetsUpOneSyncingAccountThatALaterCallReuses() {
        // MyApp.onCreate has made the account; a second call must not add another.
        Application app = RuntimeEnvironment.getApplication();
        // Another name must neither add a second account of the type nor rename the existing one,
        // which keeps the app_name label.
        SyncService.setupSyncAccount(app, "another name");

        Account[] accounts = AccountManager.get(app).getAccountsByType("cool.clean.master.boost.datasync");
        assertEquals(1, accounts.length);
        Account account = accounts[0];
        assertEquals(app.getString(R.string.app_name), account.name);
        // 1 marks the account syncable for the authority, and automatic sync must be on as well.
        assertEquals(1, ContentResolver.getIsSyncable(account, AUTHORITY));
        assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITY));
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(account, AUTHORITY);
        // Exactly one periodic sync must exist, so repeated setup does not stack them. Its period
        // of 1200 is in seconds, as PeriodicSync keeps it.
        assertEquals(1, syncs.size());
        assertEquals(1200, syncs.get(0).period);
    }

    @Test
    public void bindingEachServiceReturnsItsBinder() throws Exception {
        // The interface descriptor tells which system interface each returned binder implements.
        IBinder authenticator = Robolectric.buildService(AuthenticatorService.class).create().get()
                .onBind(new Intent("android.accounts.AccountAuthenticator"));
        assertEquals("android.accounts.IAccountAuthenticator", authenticator.getInterfaceDescriptor());

        IBinder sync = Robolectric.buildService(SyncService.class).create().get()
                .onBind(new Intent("android.content.SyncAdapter"));
        assertEquals("android.content.ISyncAdapter", sync.getInterfaceDescriptor());
    }
}
