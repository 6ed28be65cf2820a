/*
 * Opens VActivity and checks its five-page ViewPager. Page 0 starts with the features title, and
 * pages 1 to 4 each show a shared heading, their own text and their own image. Pages are found
 * through the fragment manager by the tag a FragmentPagerAdapter gives its fragments, so the test
 * depends on that tag format and on the pager's id.
 */
package cool.clean.master.boost.m.i;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cool.clean.master.boost.R;

@RunWith(RobolectricTestRunner.class)
public class VActivityTest {

    @Test
    public void showsTheFeatureListThenTheFourFeaturePages() {
        VActivity vip = Robolectric.buildActivity(VActivity.class).setup().get();
        ViewPager pager = vip.findViewById(R.id.vip_pager);
        assertEquals(5, pager.getAdapter().getCount());
        // Row i-1 holds the drawable and the string expected on page i.
        int[][] pages = {{R.drawable.ju, R.string.n0}, {R.drawable.no, R.string.n3},
                {R.drawable.m8, R.string.n1}, {R.drawable.nl, R.string.n2}};
        assertEquals(vip.getString(R.string.vip_features), firstText(page(vip, 0)));
        for (int i = 1; i <= 4; i++) {
            // Switching without smooth scroll and then idling lets the adapter create the page's
            // fragment before it is looked up.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            View page = page(vip, i);
            assertEquals(vip.getString(R.string.d9), ((TextView) page.findViewById(R.id.et)).getText().toString());
            assertEquals(vip.getString(pages[i - 1][1]), ((TextView) page.findViewById(R.id.o9)).getText().toString());
            // Compares the resource the image was created from, not its pixels.
            assertEquals(pages[i - 1][0], shadowOf(((ImageView) page.findViewById(R.id.r4)).getDrawable()).getCreatedFromResId());
        }
    }

    private static View page(VActivity vip, int position) {
        return vip.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vip_pager + ":" + position).getView();
    }

    private static String firstText(View page) {
        // The casts throw unless the page root is a ViewGroup whose first child is a TextView.
        return ((TextView) ((android.view.ViewGroup) page).getChildAt(0)).getText().toString();
    }
}
