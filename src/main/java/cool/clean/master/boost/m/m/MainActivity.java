/*
 * Sets the main layout with its own toolbar, adds the recommend and navigation fragments once, and
 * puts a Tools item in the action bar. The Tools item and the NavigationFragment.ClickListener
 * callback both end in onMenuClick, which flips the navigation container's visibility.
 */
package cool.clean.master.boost.m.m;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.brivetix.app.modules.main.NavigationFragment;
import com.brivetix.app.modules.main.RecommendFragment;
import com.brivetix.common.base.BaseActivity;

import cool.clean.master.boost.R;

/**
 * The launcher screen: the recommend card above the navigation of the tools. The navigation's
 * toggle and the toolbar's Tools item show and hide the navigation.
 */
public class MainActivity extends BaseActivity implements NavigationFragment.ClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        setSupportActionBar((Toolbar) findViewById(R.id.fi));
        // After a recreation the fragment manager puts the saved fragments back itself, so adding
        // them again would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_recommend, new RecommendFragment())
                    .add(R.id.main_navigation, new NavigationFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.main_tools, Menu.NONE, R.string.main_tools)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.main_tools) {
            onMenuClick();
            return true;
        }
        // Other items, the home button among them, fall through to BaseActivity.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMenuClick() {
        View navigation = findViewById(R.id.main_navigation);
        // VISIBLE becomes GONE, and GONE or INVISIBLE becomes VISIBLE.
        navigation.setVisibility(navigation.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
