/*
 * Sends the widget update broadcast to the app's provider and checks what a bound widget shows and
 * what a tap on it starts. The WidgetHost shadow, installed through @Config, turns a provider-wide
 * updateAppWidget call into an update of every id bound to that provider. This is how id 7, bound
 * in the test, receives the views the provider publishes.
 */
package cool.clean.master.boost.m.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import android.widget.RemoteViews;

import cool.clean.master.boost.R;
import cool.clean.master.boost.m.m.MainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyAppWidgetsTest.WidgetHost.class)
public class MyAppWidgetsTest {

    /**
     * The home screen's part: an update for a provider reaches each widget bound to it.
     */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Looks up the ids bound to the provider and updates each of them through the id-array
            // overload.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    public void updateBroadcastShowsTheWidgetWhoseTapOpensMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.bindAppWidgetId(7, new ComponentName(app, MyAppWidgets.class));

        // setPackage limits delivery to this app's receivers, and the extra names id 7 as the
        // widget to update.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setPackage(app.getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{7}));
        // Broadcast delivery runs on the main looper, so nothing reaches the provider until the
        // looper idles.
        shadowOf(Looper.getMainLooper()).idle();

        View widget = widgets.getViewFor(7);
        assertNotNull(widget);
        TextView clean = widget.findViewById(R.id.lc);
        assertEquals(app.getString(R.string.widget_clean), clean.getText().toString());

        // The click fires the view's pending intent, and the activity it started is read back from
        // the application shadow.
        clean.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4097, started.getIntExtra("action", 0));
    }
}
