package cool.clean.master.boost.m.m;

import android.os.Bundle;

import com.brivetix.common.base.BaseActivity;

import cool.clean.master.boost.R;

/**
 * The launcher screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }
}
