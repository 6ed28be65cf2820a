package cool.clean.master.boost.m.r;

import com.brivetix.common.base.PlainActivity;

/**
 * Result screen.
 */
public class RActivity extends PlainActivity {
}
