package cool.clean.master.boost.m.s;

import com.brivetix.common.base.PlainActivity;

/**
 * Settings screen.
 */
public class SActivity extends PlainActivity {
}
