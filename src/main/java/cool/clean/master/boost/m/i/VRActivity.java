package cool.clean.master.boost.m.i;

import com.brivetix.common.base.PlainActivity;

/**
 * VIP membership screen.
 */
public class VRActivity extends PlainActivity {
}
