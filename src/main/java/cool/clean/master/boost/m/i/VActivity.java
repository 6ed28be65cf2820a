/*
 * Adds a ViewPager under the plain toolbar layout and fills it with five fragments: page 0 is the
 * feature list, and pages 1 to 4 each show one feature.
 */
package cool.clean.master.boost.m.i;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.brivetix.app.modules.iab.VIPFeatureItemFragment;
import com.brivetix.app.modules.iab.VIPFeatureListFragment;
import com.brivetix.common.base.PlainActivity;

import cool.clean.master.boost.R;

/**
 * VIP screen: below the toolbar, the list of the VIP features, then one page for each of the
 * four, side by side.
 */
public class VActivity extends PlainActivity {
    private static final int FEATURES = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content frame's first child is the layout that super.onCreate set, so this must run
        // after that call.
        ViewGroup screen = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // With attachToRoot false the pager still gets layout params for screen's type; addView
        // then appends it after the toolbar.
        ViewPager pager = (ViewPager) getLayoutInflater().inflate(R.layout.vip, screen, false);
        screen.addView(pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The page position is passed on as the feature number, 1 to 4.
                return position == 0 ? VIPFeatureListFragment.newInstance() : VIPFeatureItemFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return FEATURES + 1;
            }
        });
    }
}
