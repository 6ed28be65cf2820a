package cool.clean.master.boost.b.u;

import com.brivetix.common.base.PlainActivity;

/**
 * Big-file screen.
 */
public class BFActivity extends PlainActivity {
}
