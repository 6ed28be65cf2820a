package cool.clean.master.boost.m.i;

import com.brivetix.common.base.PlainActivity;

/**
 * VIP screen.
 */
public class VActivity extends PlainActivity {
}
