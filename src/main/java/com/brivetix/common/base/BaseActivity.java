package com.brivetix.common.base;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: each sets its own Toolbar; the home button goes back.
 */
public class BaseActivity extends AppCompatActivity {

    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
