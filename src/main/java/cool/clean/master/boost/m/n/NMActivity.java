package cool.clean.master.boost.m.n;

import com.brivetix.common.base.PlainActivity;

/**
 * Network screen.
 */
public class NMActivity extends PlainActivity {
}
