package cool.clean.master.boost.m.p;

import com.brivetix.common.base.PlainActivity;

/**
 * Photo-cleaner screen.
 */
public class PMActivity extends PlainActivity {
}
