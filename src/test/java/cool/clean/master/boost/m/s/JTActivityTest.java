/*
 * Checks JTActivity. It shows the size taken from its extras, waits, then forwards the extras to
 * RActivity and finishes, and RActivity renders them. With frames paused, idle in 10 ms steps
 * decides when each delayed step runs. The two idle calls split the delay to show that nothing has
 * started at 4000 ms but a result has by 5000 ms.
 */
package cool.clean.master.boost.m.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import app.push.Prefs;
import cool.clean.master.boost.R;
import cool.clean.master.boost.m.r.RActivity;

@RunWith(RobolectricTestRunner.class)
public class JTActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Frames come as the clock moves, not all at once. */
    @Before
    public void driveByTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    private JTActivity start(Intent intent) {
        return Robolectric.buildActivity(JTActivity.class, intent.setClass(app, JTActivity.class)).setup().get();
    }

    /** Lets the given time pass, a frame at a time. */
    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSizeThenForwardsTheResultToRActivity() {
        JTActivity activity = start(new Intent()
                .putExtra("resultSize", new String[]{"12.5", "MB"})
                .putExtra("resultSizeMB", new String[]{"12.5"})
                .putExtra("resultSizeAppScore", 7L)
                .putExtra("resultPercent", "30")
                .putExtra("source", "home"));
        assertEquals("12.5MB", text(activity, R.id.k8));

        idle(4000);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(1000);
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(RActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("resultType", 0));
        assertEquals("12.5MB", result.getStringExtra("resultSize"));
        assertEquals("12.5", result.getStringExtra("resultSizeMB"));
        assertEquals(7L, result.getLongExtra("appscore", 0));
        assertEquals("30", result.getStringExtra("resultPercent"));
        assertEquals("home", result.getStringExtra("source"));
        // The clean time is written to Prefs by the time the result is forwarded.
        assertTrue(Prefs.getLong("LAST_JUNK_CLEAN_TIME", 0) > 0);
        assertTrue(activity.isFinishing());

        // The forwarded intent is started by hand to check that RActivity reads the extras
        // JTActivity wrote.
        RActivity shown = Robolectric.buildActivity(RActivity.class, result).setup().get();
        assertEquals(app.getString(R.string.result_junk), text(shown, R.id.result_title));
        assertTrue(text(shown, R.id.result_details).contains(app.getString(R.string.result_size, "12.5MB")));
    }

    @Test
    public void withNoSizesShowsTheFixedTextAndForwardsAnEmptySize() {
        // Without size extras, the screen falls back to the lo string.
        JTActivity activity = start(new Intent().putExtra("source", "home"));
        assertEquals(app.getString(R.string.lo), text(activity, R.id.k8));

        idle(5000);
        Intent result = shadowOf(app).getNextStartedActivity();
        // The missing size is forwarded as an empty string, while resultSizeMB is left out
        // entirely.
        assertEquals("", result.getStringExtra("resultSize"));
        assertFalse(result.hasExtra("resultSizeMB"));
    }
}
