package cool.clean.master.boost.m.p.a;

import com.brivetix.common.base.PlainActivity;

/**
 * Battery-saver screen.
 */
public class BSActivity extends PlainActivity {
}
