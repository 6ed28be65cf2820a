package cool.clean.master.boost.a.u.m;

import com.brivetix.common.base.PlainActivity;

/**
 * App-manager screen.
 */
public class AMActivity extends PlainActivity {
}
