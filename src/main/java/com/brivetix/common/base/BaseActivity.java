/*
 * Gives every screen its shared behaviour: an isActive check, the home button acting as back, and
 * permission results passed to PermissionHelper after the platform has handled them.
 */
package com.brivetix.common.base;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import app.push.PermissionHelper;

/**
 * Base of every screen: each sets its own Toolbar; the home button goes back.
 */
public class BaseActivity extends AppCompatActivity {

    public boolean isActive() {
        // Turns false as soon as finish has been called, even before the activity is destroyed.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Takes the same path as the back key, so a subclass that overrides onBackPressed also
            // handles the toolbar's home arrow.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands the system's answer to a permission request on to PermissionHelper.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
