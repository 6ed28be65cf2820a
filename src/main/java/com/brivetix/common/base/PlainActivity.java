/*
 * Builds each plain screen from getLayoutId, then makes the toolbar with id fi the action bar and
 * shows its up arrow, which BaseActivity turns into back.
 */
package com.brivetix.common.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import cool.clean.master.boost.R;

/**
 * A screen that shows only its toolbar, titled with the label the manifest gives it.
 */
public class PlainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass changes only getLayoutId, as RActivity does, and the toolbar setup below
        // still runs for it.
        setContentView(getLayoutId());
        setSupportActionBar((Toolbar) findViewById(R.id.fi));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The screen's layout; it holds the toolbar {@code fi}.
     */
    protected int getLayoutId() {
        return R.layout.plain;
    }
}
