/*
 * Drives the notification catcher end to end. post hands made-up StatusBarNotifications to a
 * NotificationCatcherService built by Robolectric. The tests then read the ongoing notification
 * with id 17 that results, inflating its RemoteViews to check the app slots, the counter and the
 * texts, and clicking vm to see which activity starts. install and listInstalledPackages set up
 * installed apps, both in the shadow PackageManager and in the file named by PM_PACKAGES, and
 * reloadAppInfo turns them into AppDatabase rows. Background work is awaited with waitUntil, which
 * also drains the main looper.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetix.app.modules.NotificationFuncRelevant.NotificationCatcherService;
import com.brivetix.app.modules.NotificationFuncRelevant.NotificationListActivity;
import com.brivetix.app.modules.NotificationFuncRelevant.NotificationWelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileWriter;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import cool.clean.master.boost.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private Application app;
    private NotificationCatcherService listener;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null; // the database of this test's app, not of an earlier one
        // create() runs the service's onCreate, but nothing binds it; post calls
        // onNotificationPosted on it directly.
        listener = Robolectric.buildService(NotificationCatcherService.class).create().get();
    }

    @Test
    public void caughtNotificationsOfOneAppShowItsRowAndTheCounter() throws Exception {
        // Installing the package gives it a label, "Chat", for its slot to show.
        install("com.chat", "Chat");
        post("com.chat");
        // The icon is saved in the background after the first catch, and waiting for it keeps the
        // next posts from racing a half-written file.
        waitUntil(() -> iconSaved("com.chat"));
        // The app's own notification must not be caught: the counter below reads 2, for the two
        // com.chat posts.
        post(app.getPackageName());
        post("com.chat");

        // 17 is the notification id that every test reads the summary under.
        Notification n = shadowOf(notificationManager()).getNotification(17);
        // FLAG_ONGOING_EVENT keeps the summary from being swiped away.
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        View view = contentView(n);
        ViewGroup slots = view.findViewById(R.id.vp);
        // Two posts from one package share one slot, which is labelled with the package's
        // installed name.
        assertEquals(1, slots.getChildCount());
        assertEquals("Chat", text(slots.getChildAt(0), R.id.w2));
        assertEquals("2", text(view, R.id.vo));
        // The expected texts come from the app's own resources, so the check holds in any locale.
        assertEquals(app.getString(R.string.p6), text(view, R.id.vn));
        assertEquals(app.getString(R.string.p5), text(view, R.id.vm));

        // With a single app caught, clicking vm is expected to start NotificationWelcomeActivity;
        // the next test expects NotificationListActivity with several apps.
        view.findViewById(R.id.vm).performClick();
        assertEquals(NotificationWelcomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void severalAppsShowFourSlotsTheLastTheMoreImage() {
        // Registers the service as an enabled notification listener in secure settings, which the
        // other tests leave unset.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationCatcherService.class).flattenToString());
        // The loop variable shadows the app field only inside the loop, so post still uses the
        // Application. These are six posts from five packages with com.a twice, and none of them
        // is installed.
        for (String app : new String[]{"com.a", "com.b", "com.a", "com.c", "com.d", "com.e"}) {
            post(app);
        }

        View view = contentView(shadowOf(notificationManager()).getNotification(17));
        ViewGroup slots = view.findViewById(R.id.vp);
        // There are five packages but only four slots: the first shows the posted small icon,
        // since no app icon was saved, and the fourth shows R.drawable.mp in place of a further
        // app. The counter below counts posts, 6, not packages.
        assertEquals(4, slots.getChildCount());
        assertEquals(android.R.drawable.stat_notify_chat, imageRes(slots.getChildAt(0)));
        assertEquals(R.drawable.mp, imageRes(slots.getChildAt(3)));
        assertEquals("6", text(view, R.id.vo));

        view.findViewById(R.id.vm).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationListActivity.class.getName(), started.getComponent().getClassName());
        // Both extras must be present with exactly these values.
        assertEquals("clean", started.getStringExtra("NotificationMng"));
        assertEquals("notification", started.getStringExtra("source"));
    }

    @Test
    public void switchOffShowsNothing() {
        // With the switch off, the post is still recorded among JunkCleaner's entities, but no
        // summary is shown.
        Prefs.put("notification_switch_state", false);
        post("com.chat");

        assertEquals(1, JunkCleaner.InstanceHolder.getInstance().getEntities().size());
        // getNotification returns null when nothing is posted under id 17.
        assertNull(shadowOf(notificationManager()).getNotification(17));
    }

    @Test
    public void reloadFillsTheAppTableAndAGoneAppLosesItsRowAndNotifications() throws Exception {
        NotificationHelper helper = NotificationHelper.InstanceHolder.getInstance();
        AppDatabase.AppInfoDao apps = AppDatabase.getInstance().appInfoDao();
        install("com.chat", "Chat");
        // A styled label checks that the plain text "Mail" is what gets stored.
        install("com.mail", new SpannableString("Mail")); // a styled label
        // Packages in the disabled_apps set are expected to get status "off" and the others "on",
        // as asserted below.
        app.getSharedPreferences("disabled_apps", 0).edit()
                .putStringSet("packages", Collections.singleton("com.mail")).commit();
        // The package file is rewritten before each reload so that it matches the shadow
        // PackageManager.
        listInstalledPackages();
        helper.reloadAppInfo(app);
        // Only the two installed apps get rows; the listed package that was never installed gets
        // none.
        waitUntil(() -> apps.findAll().size() == 2 && iconSaved("com.chat"));
        assertEquals("Chat", apps.findByPackage("com.chat").get(0).getLabel());
        assertEquals("on", apps.findByPackage("com.chat").get(0).getStatus());
        assertEquals("off", apps.findByPackage("com.mail").get(0).getStatus());
        assertEquals("Mail", apps.findByPackage("com.mail").get(0).getLabel());

        post("com.chat");
        post("com.mail"); // switched off: not caught
        // Only com.chat was caught, so both the entity list and the counter show 1.
        assertEquals(1, JunkCleaner.InstanceHolder.getInstance().getEntities().size());
        assertEquals("1", text(contentView(shadowOf(notificationManager()).getNotification(17)), R.id.vo));

        // Deleting com.chat and reloading must drop its row and clear its caught notifications,
        // which takes the summary away.
        shadowOf(app.getPackageManager()).deletePackage("com.chat");
        listInstalledPackages();
        helper.reloadAppInfo(app);
        // The cleanup runs in the background, so the test waits for id 17 to disappear.
        waitUntil(() -> shadowOf(notificationManager()).getNotification(17) == null);
        assertTrue(apps.findByPackage("com.chat").isEmpty());
        // com.mail's row is kept.
        assertEquals(1, apps.findAll().size());
        assertTrue(JunkCleaner.InstanceHolder.getInstance().getEntities().isEmpty());
    }

    @Test
    public void showToastShowsTheOnAndOffText() {
        NotificationHelper helper = NotificationHelper.InstanceHolder.getInstance();
        // The toast text is the package name and a space, followed by a string resource chosen by
        // the status.
        helper.showToast(app, "com.chat", "on");
        assertEquals("com.chat " + app.getString(R.string.pi),
                text(ShadowToast.getLatestToast().getView(), R.id.a5s));
        helper.showToast(app, "com.chat", "off");
        assertEquals("com.chat " + app.getString(R.string.ph),
                text(ShadowToast.getLatestToast().getView(), R.id.a5s));
        // Both calls count as shown toasts; the second does not replace the first in the count.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /** The system's part: hands a notification posted by the package to the listener. */
    private void post(String packageName) {
        // The channel id "any" plays no part, because the notification is only handed to the
        // listener and never given to NotificationManager.
        Notification n = new Notification.Builder(app, "any")
                .setSmallIcon(android.R.drawable.stat_notify_chat).build();
        // The notification has id 1, no tag and the current post time, and the package name
        // doubles as opPkg.
        listener.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null,
                0, 0, n, Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    private void install(String packageName, CharSequence label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // versionName goes into the saved icon's file name, <package>_1.0.png, which iconSaved
        // reads.
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel gives the label as is, with no resource lookup.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        // An activity with a MAIN/LAUNCHER filter gives the package a launcher entry.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** The list the device's "pm list packages" prints (stubs/bin/pm). */
    private void listInstalledPackages() throws IOException {
        // The path comes from the PM_PACKAGES environment variable, so the test throws if it is
        // unset.
        try (FileWriter out = new FileWriter(System.getenv("PM_PACKAGES"))) {
            out.write("com.uninstalled.meanwhile\n"); // gone while the list is read
            // The list follows installs and deletions made through the shadow PackageManager,
            // including the app's own package.
            for (PackageInfo info : app.getPackageManager().getInstalledPackages(0)) {
                out.write(info.packageName + "\n");
            }
        }
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
    }

    private View contentView(Notification n) {
        // apply inflates the RemoteViews into real views so ids can be looked up; the FrameLayout
        // only serves as the parent.
        return n.contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int imageRes(View image) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so slot images can
        // be compared by resource id.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * The app's icon, saved in the background, is written whole (up to the PNG's end chunk):
     * Robolectric's decoder throws on a half-written file where a device's gives null.
     */
    private boolean iconSaved(String packageName) {
        byte[] end = {'I', 'E', 'N', 'D', (byte) 0xAE, 0x42, 0x60, (byte) 0x82};
        try {
            // The icon lives in the app's "icon" directory under <package>_<versionName>.png, and
            // a missing file counts as not saved.
            byte[] png = Files.readAllBytes(new File(app.getDir("icon", 0), packageName + "_1.0.png").toPath());
            // The file must be longer than the trailer and end with it exactly.
            return png.length > end.length && Arrays.equals(end, Arrays.copyOfRange(png, png.length - end.length, png.length));
        } catch (IOException e) {
            return false;
        }
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 250 rounds of 20 ms, about 5 s, and each round runs the main
        // looper's queued tasks, since background work may post its result there.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a timeout fails the test.
        assertTrue(done.getAsBoolean());
    }
}
