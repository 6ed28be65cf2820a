/*
 * Starts PWActivity with url and title extras and checks that its WebView loaded the url and its
 * toolbar shows the title. The WebView shadow's getLastLoadedUrl records the load without any
 * network access.
 */
package cool.clean.master.boost.m.s;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cool.clean.master.boost.R;

@RunWith(RobolectricTestRunner.class)
public class PWActivityTest {

    @Test
    public void loadsTheGivenUrlUnderTheGivenTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PWActivity.class)
                .putExtra("url", "https://example.org/terms").putExtra("title", "Terms");
        // setup runs the lifecycle through resume, so the load and the title must be in place by
        // then.
        PWActivity page = Robolectric.buildActivity(PWActivity.class, intent).setup().get();
        assertEquals("https://example.org/terms", shadowOf((WebView) page.findViewById(R.id.hu)).getLastLoadedUrl());
        assertEquals("Terms", ((Toolbar) page.findViewById(R.id.fi)).getTitle().toString());
    }
}
