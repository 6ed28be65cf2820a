/*
 * Checks CCActivity over simulated time: a first phase, then a count-down text in ij, then a final
 * text, and finally the start of RActivity. driveByTheClock makes frames arrive only as idle moves
 * the looper clock in 10 ms steps, and sends RxJava's io work to the trampoline so background
 * reads run inline; resetRx undoes that hook. Prefs carries the saved state between the activity
 * and the tests, and the second test seeds it to reach another branch.
 */
package cool.clean.master.boost.m.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Collections;

import app.push.Prefs;
import cool.clean.master.boost.R;
import cool.clean.master.boost.m.r.RActivity;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class CCActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Frames come as the clock moves, not all at once; the background reads run in place, so
     * that the main looper alone drives the screen.
     */
    @Before
    public void driveByTheClock() {
        ShadowChoreographer.setPaused(true);
        RxJavaPlugins.setIoSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                // The trampoline runs each task on the calling thread, so work subscribed on io
                // completes within the same idle step on the main thread.
                return Schedulers.trampoline();
            }
        });
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /** Lets the given time pass, a frame at a time. */
    private static void idle(long ms) {
        // Runs 10 ms steps, so a count not divisible by 10 rounds up, e.g. 2005 runs 201 steps,
        // which is 2010 ms.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private CCActivity start(Intent intent) {
        // setClass replaces any component already on the intent, so callers pass only extras.
        return Robolectric.buildActivity(CCActivity.class, intent.setClass(app, CCActivity.class)).setup().get();
    }

    private static String text(CCActivity activity) {
        // ij is read as a TextView; the tests compare its text with resource strings rendered
        // through Html.
        return ((TextView) activity.findViewById(R.id.ij)).getText().toString();
    }

    private String html(int id, Object... args) {
        // Formats the resource with args and turns its HTML into plain text, so it compares equal
        // to the TextView's string.
        return Html.fromHtml(app.getString(id, args)).toString();
    }

    @Test
    public void scansCoolsKillsRunningAppsAndOpensTheResult() throws Exception {
        ShadowActivityManager processes = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        // A single running process from another package, which the test later expects to see
        // recorded as the background package.
        processes.setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("other", 42, new String[]{"com.other.app"})));
        CCActivity activity = start(new Intent().putExtra("cpu_temp", 99).putExtra("source", "Leftside"));
        View finish = activity.findViewById(R.id.ij);

        idle(2000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ih).getVisibility());
        assertEquals(View.GONE, finish.getVisibility());

        // By 4200 ms ij is visible with the count at 3. One more second lowers it to 2, and by
        // 7300 ms the final text is shown and the state is saved in Prefs.
        idle(2200);
        assertEquals(View.VISIBLE, finish.getVisibility());
        assertEquals(html(R.string.e9, 3), text(activity));
        idle(1000);
        assertEquals(html(R.string.e9, 2), text(activity));
        idle(2100);
        assertEquals(html(R.string.e_), text(activity));
        assertEquals("YES", Prefs.getString("cpu_cool_clean_final", "NO"));
        assertTrue(Prefs.getLong("cpu_cool_clean_time", 0) > 0);
        // No next screen yet; the result opens only after a further delay.
        assertNull(shadowOf(app).getNextStartedActivity());

        idle(2000);
        // By 9300 ms the result screen has been started.
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(RActivity.class.getName(), result.getComponent().getClassName());
        // resultType differs by path: 4 after a full run here, 8 when the protect window skips the
        // run.
        assertEquals(4, result.getIntExtra("resultType", 0));
        // resultSize comes back as 35, while the 99 given as cpu_temp returns as a string in
        // resultCurrentTemp.
        assertEquals("35", result.getStringExtra("resultSize"));
        assertEquals("99", result.getStringExtra("resultCurrentTemp"));
        assertEquals("Leftside", result.getStringExtra("source"));
        assertTrue(activity.isFinishing());

        // Idling the looper does not wait for the background package to be set, so the test polls
        // real time for up to 2 s, 200 sleeps of 10 ms.
        for (int i = 0; i < 200 && processes.getBackgroundPackage() == null; i++) {
            Thread.sleep(10);
        }
        assertEquals("com.other.app", processes.getBackgroundPackage());
    }

    @Test
    public void insideTheProtectWindowGoesStraightToTheFinishedView() {
        // A clean one minute ago with the final flag YES places this start inside the window.
        Prefs.putLong("cpu_cool_clean_time", System.currentTimeMillis() - 60000);
        Prefs.putString("cpu_cool_clean_final", "YES");
        CCActivity activity = start(new Intent());

        idle(2000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ij).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ih).getVisibility());
        assertEquals(html(R.string.e_), text(activity));

        // 6500 ms in total before the result opens with type 8.
        idle(4500);
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(RActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(8, result.getIntExtra("resultType", 0));
    }

    @Test
    public void backCancelsTheCoolingAndCloses() {
        CCActivity activity = start(new Intent());
        // 5200 ms reaches the stage where ij is visible, while the count is running.
        idle(5200);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ij).getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Six more seconds is past the point where a full run saves its flag and starts RActivity;
        // neither happens after back.
        idle(6000);
        assertEquals("NO", Prefs.getString("cpu_cool_clean_final", "NO"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
