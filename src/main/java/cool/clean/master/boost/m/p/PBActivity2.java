package cool.clean.master.boost.m.p;

import com.brivetix.common.base.PlainActivity;

/**
 * Phone-boost screen.
 */
public class PBActivity2 extends PlainActivity {
}
