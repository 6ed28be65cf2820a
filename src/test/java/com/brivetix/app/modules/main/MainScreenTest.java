/*
 * Drives MainActivity under Robolectric. Each test builds the activity, idles the main looper,
 * finds navigation rows by their title text across three RecyclerViews, clicks them and asserts
 * which activity starts. State is shared through Prefs, VipBilling, the secure settings and the
 * recommend config from AppConfigManager. The tests change these before start(), so the next
 * activity reads the new values, and unpaid() clears the paid time after every test. Work done in
 * the background, such as the junk scan and app size sums, is awaited with waitFor, which
 * alternates sleeping and idling the main looper.
 */
package com.brivetix.app.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.brivetix.app.config.jsonbean.AppConfigBean;
import com.brivetix.app.modules.NotificationFuncRelevant.NotificationListActivity;
import com.brivetix.app.modules.NotificationFuncRelevant.NotificationWelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.push.AppConfigManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import app.push.Prefs;
import app.push.VipBilling;
import cool.clean.master.boost.R;
import cool.clean.master.boost.a.u.m.AMActivity;
import cool.clean.master.boost.b.u.BFActivity;
import cool.clean.master.boost.m.c.CCActivity;
import cool.clean.master.boost.m.f.FActivity;
import cool.clean.master.boost.m.i.VActivity;
import cool.clean.master.boost.m.i.VRActivity;
import cool.clean.master.boost.m.m.MainActivity;
import cool.clean.master.boost.m.n.NMActivity;
import cool.clean.master.boost.m.p.PBActivity2;
import cool.clean.master.boost.m.p.PMActivity;
import cool.clean.master.boost.m.p.a.BSActivity;
import cool.clean.master.boost.m.s.JCActivity;
import cool.clean.master.boost.m.s.SActivity;

/**
 * The main screen: the side navigation's rows and the recommend card.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unpaid() {
        // Paid-until 0 ends the paid day that eachRowOpensItsScreen sets, so no later test starts
        // with VIP active.
        VipBilling.setPaidUntil(0);
    }

    @Test
    public void mainShowsEveryToolOnceAndTheCardAndTheToggleHidesTheNavigation() {
        // With the app-manager recommendation off, the card's r1 text is expected to be the kl
        // string.
        recommend().appManager = false;
        MainActivity main = start();
        Set<String> titles = new HashSet<>();
        int rows = 0;
        // These are the lists row() searches, in the same order. 15 rows with 15 distinct titles
        // means every tool appears exactly once.
        for (int id : new int[]{R.id.q8, R.id.q6, R.id.q_}) {
            RecyclerView list = main.findViewById(id);
            for (int i = 0; i < list.getChildCount(); i++, rows++) {
                titles.add(((TextView) list.getChildAt(i).findViewById(R.id.sl)).getText().toString());
            }
        }
        assertEquals(15, rows);
        assertEquals(15, titles.size());
        assertEquals(View.VISIBLE, row(main, R.string.tool_big_file).findViewById(R.id.v3).getVisibility());
        assertEquals(main.getString(R.string.kl), text(main.getWindow().getDecorView(), R.id.r1));

        View navigation = main.findViewById(R.id.main_navigation);
        main.findViewById(R.id.q3).performClick();
        assertEquals(View.GONE, navigation.getVisibility());
        shadowOf(main).clickMenuItem(R.id.main_tools);
        assertEquals(View.VISIBLE, navigation.getVisibility());
    }

    @Test
    public void eachRowOpensItsScreen() {
        // no notification access: an empty setting, as the system leaves it
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        MainActivity main = start();
        // Each title maps to the activity its row must start. opened() pops one started intent per
        // click and asserts it is not null, so a row that starts nothing fails.
        Object[][] targets = {
                {R.string.tool_battery_saver, BSActivity.class}, {R.string.tool_phone_boost, PBActivity2.class},
                {R.string.tool_app_manager, AMActivity.class}, {R.string.tool_cpu_cooler, CCActivity.class},
                {R.string.tool_setting, SActivity.class}, {R.string.tool_network, NMActivity.class},
                {R.string.tool_feedback, FActivity.class}, {R.string.tool_vip, VActivity.class},
                {R.string.tool_notification_cleaner, NotificationWelcomeActivity.class}};
        for (Object[] target : targets) {
            row(main, (Integer) target[0]).performClick();
            assertEquals(((Class<?>) target[1]).getName(), opened());
        }
        // The default is true, so this passes only if opening the VIP row stored false.
        assertFalse(Prefs.getBoolean("is_vip_show", true));
        // Both store rows send ACTION_VIEW to the market details page of the app's own package.
        for (int store : new int[]{R.string.tool_like, R.string.tool_update}) {
            row(main, store).performClick();
            Intent intent = next();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("market://details?id=cool.clean.master.boost", intent.getDataString());
        }

        // One day of paid time (86,400,000 ms) makes the VIP row open VRActivity. An
        // enabled-listener entry for this package sends the notification row to its list instead
        // of the welcome screen.
        VipBilling.setPaidUntil(System.currentTimeMillis() + 86400000L);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/a.B");
        row(main, R.string.tool_vip).performClick();
        assertEquals(VRActivity.class.getName(), opened());
        row(main, R.string.tool_notification_cleaner).performClick();
        assertEquals(NotificationListActivity.class.getName(), opened());
    }

    @Test
    public void permissionRowsOpenOnlyOnceGranted() {
        MainActivity main = start();
        // Without storage permission the click shows a dialog and starts nothing. Denying the
        // request still starts nothing and keeps the big-file flag true.
        row(main, R.string.tool_big_file).performClick();
        assertNull(shadowOf(app).peekNextStartedActivity());
        allow(main, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertTrue(Prefs.getBoolean("is_trigger_big_file_red", true));

        row(main, R.string.tool_big_file).performClick();
        allow(main, PackageManager.PERMISSION_GRANTED);
        assertEquals(BFActivity.class.getName(), opened());
        assertFalse(Prefs.getBoolean("is_trigger_big_file_red", true));

        // With READ_EXTERNAL_STORAGE already granted, the photo row opens PMActivity at once. The
        // latest dialog is unchanged, so no permission dialog was shown.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Dialog before = ShadowDialog.getLatestDialog();
        row(main, R.string.tool_photo_cleaner).performClick();
        assertEquals(PMActivity.class.getName(), opened());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void junkRowOpensTheCleanerOnceTheScanIsReady() throws Exception {
        // External storage must be mounted for the scan. The 300-byte file two folders down and
        // the 5000-byte photo are the only files created, and the card later reports one item of
        // 300B.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStorageDirectory();
        write(new File(storage, "a/b/old.tmp"), 300);
        write(new File(storage, "a/photo.jpg"), 5000);
        MainActivity main = start();
        row(main, R.string.tool_junk_cleaner).performClick();
        // The click starts nothing at once. JCActivity starts only when the background scan ends,
        // which also records last_scan_time.
        assertNull(shadowOf(app).peekNextStartedActivity());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(JCActivity.class.getName(), opened());
        assertTrue(Prefs.getLong("last_scan_time", 0) > 0);

        // the scan's result feeds the big-file card, once it is due again
        recommend().appManager = false;
        // A show time of 0 makes the big-file card due again on the next start.
        Prefs.putLong("rec_big_file_show_time", 0);
        main = start();
        assertEquals(Html.fromHtml(main.getString(R.string.kj, 1)).toString(), text(main.getWindow().getDecorView(), R.id.r1));
        assertEquals("300B", text(main.getWindow().getDecorView(), R.id.ku));
        main.findViewById(R.id.button).performClick();
        assertEquals(BFActivity.class.getName(), opened());
    }

    @Test
    public void appManagerCardSumsTheAppSizesAndOpensTheAppManager() {
        // Only this package gets stats: 1024 cache plus 2048 data bytes gives 3072, shown as
        // 3.0KB. The r1 text carries the count of installed applications.
        StorageStats stats = new StorageStats();
        stats.cacheBytes = 1024;
        stats.dataBytes = 2048;
        shadowOf((StorageStatsManager) app.getSystemService(Context.STORAGE_STATS_SERVICE))
                .addStorageStats(StorageManager.UUID_DEFAULT, app.getPackageName(), Process.myUserHandle(), stats);
        int apps = app.getPackageManager().getInstalledApplications(0).size();
        recommend().bigFile = false;
        MainActivity main = start();
        // The sizes are summed in the background, so the card's button text is awaited before the
        // card is read.
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.button).length() > 0);
        assertEquals(Html.fromHtml(main.getString(R.string.kh, apps)).toString(), text(main.getWindow().getDecorView(), R.id.r1));
        assertEquals("3.0KB", text(main.getWindow().getDecorView(), R.id.ku));
        main.findViewById(R.id.button).performClick();
        assertEquals(AMActivity.class.getName(), opened());

        // a screen closed before its scan ends hears nothing of it
        TestScheduler io = new TestScheduler();
        // The TestScheduler holds the scan's io work until triggerActions, which runs after the
        // activity is destroyed. Any error then reaching RxJavaPlugins lands in the list and fails
        // the equality check. reset in finally restores the default handlers for other tests.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(new ArrayList<Throwable>(), errors);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void cardRecommendsTheToolNotUsedLongestAndNothingWhenNoneIsDue() {
        // The last scan is set two hours back (2 × 3,600,000 ms).
        Prefs.putLong("last_scan_time", System.currentTimeMillis() - 2 * 3600000L);
        recommend().enable = false; // no card shown yet
        MainActivity main = start();
        // Opening the app manager records its use, so with the card enabled the next start
        // recommends the big-file card.
        row(main, R.string.tool_app_manager).performClick();
        recommend().enable = true;
        main = start();
        assertEquals(main.getString(R.string.kk), text(main.getWindow().getDecorView(), R.id.r2));
        assertEquals(main.getString(R.string.ho), text(main.getWindow().getDecorView(), R.id.ku));

        // the big-file card was shown; once the app manager is due again, its card comes next
        Prefs.putLong("am_last_use_time", System.currentTimeMillis() - (recommend().interval + 1) * 86400000L);
        View card = start().getWindow().getDecorView();
        waitFor(() -> app.getString(R.string.ki).equals(text(card, R.id.r2)));

        // With the app manager just used and the big-file card shown recently, nothing is due and
        // r2 stays empty. Clearing the big-file time still shows nothing while recommend is
        // disabled.
        Prefs.putLong("am_last_use_time", System.currentTimeMillis());
        assertEquals("", text(start().getWindow().getDecorView(), R.id.r2));
        Prefs.putLong("rec_big_file_show_time", 0);
        recommend().enable = false;
        assertEquals("", text(start().getWindow().getDecorView(), R.id.r2));
    }

    private MainActivity start() {
        // setup() runs create, start and resume, and idling then runs whatever those posted to the
        // main looper.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static AppConfigBean.Recommend recommend() {
        return AppConfigManager.getConfig().getRecommend();
    }

    /** Answers the permission dialog, then the system's request, as the system does. */
    private static void allow(Activity activity, int result) {
        // The dialog's positive button starts the permission request as an activity intent.
        // receiveResult answers it with the names and results extras the system's permission flow
        // returns, for READ_EXTERNAL_STORAGE alone.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    /** The navigation row with this title. */
    private static View row(Activity activity, int titleRes) {
        String title = activity.getString(titleRes);
        for (int id : new int[]{R.id.q8, R.id.q6, R.id.q_}) {
            RecyclerView list = activity.findViewById(id);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (title.equals(text(list.getChildAt(i), R.id.sl))) {
                    return list.getChildAt(i);
                }
            }
        }
        // The error names the missing title, so a failed lookup shows which row was absent.
        throw new AssertionError("no row " + title);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String opened() {
        return next().getComponent().getClassName();
    }

    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void waitFor(BooleanSupplier done) {
        // Polls at most 500 times with 10 ms sleeps, about five seconds, idling the main looper
        // after each sleep so results posted from background threads are delivered. The final
        // assert fails if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void write(File file, int size) throws Exception {
        // Missing parent folders are created first, then the file is filled with size zero bytes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }
}
