package cool.clean.master.boost.m.f;

import com.brivetix.common.base.PlainActivity;

/**
 * Feedback screen.
 */
public class FActivity extends PlainActivity {
}
