/*
 * Checks the language picker and the app start. A row click stores a language code in Prefs and
 * applies it to the application's configuration. The first row clears the stored code and returns
 * to the system locale, and MyApp.onCreate applies whatever code Prefs holds. The German row is
 * found by the position of de in the string array R.array.a, so the list rows and that array must
 * stay in the same order.
 */
package cool.clean.master.boost.m.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.brivetix.app.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import app.push.Prefs;
import cool.clean.master.boost.R;

@RunWith(RobolectricTestRunner.class)
public class LActivityTest {

    @Test
    public void pickingALanguageStoresItAndSetsTheLocaleAndTheFirstRowFollowsTheSystem() {
        Application app = RuntimeEnvironment.getApplication();
        // Read before any click, so the first row can be compared against it after the app's
        // locale has changed.
        Locale system = Resources.getSystem().getConfiguration().locale;
        LActivity picker = Robolectric.buildActivity(LActivity.class).setup().get();
        ListView list = picker.findViewById(R.id.gc);
        int german = java.util.Arrays.asList(picker.getResources().getStringArray(R.array.a)).indexOf("de");

        shadowOf(list).performItemClick(german);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("de", Prefs.getString("language", null));
        assertEquals("de", app.getResources().getConfiguration().locale.getLanguage());
        // The row shows the language's own name, not its code.
        assertEquals("Deutsch", ((CheckedTextView) list.getChildAt(german)).getText().toString());
        assertTrue(((CheckedTextView) list.getChildAt(german)).isChecked());

        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The first row stores null, not a code.
        assertNull(Prefs.getString("language", null));
        assertEquals(system, app.getResources().getConfiguration().locale);
        assertTrue(((CheckedTextView) list.getChildAt(0)).isChecked());
    }

    @Test
    public void theStoredLanguageIsTheAppsAtStart() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        Locale system = app.getResources().getConfiguration().locale;
        Prefs.putString("language", "fr");
        // onCreate is called again on the running application to replay the start with the stored
        // value.
        app.onCreate();
        assertEquals("fr", app.getResources().getConfiguration().locale.getLanguage());

        // With null stored, the restart returns to the locale read at the top of the test.
        Prefs.putString("language", null);
        app.onCreate();
        assertEquals(system, app.getResources().getConfiguration().locale);
    }
}
