/*
 * Declares an activity on PlainActivity whose only addition is a static entryType shared by the
 * whole process.
 */
package cool.clean.master.boost.m.s;

import com.brivetix.common.base.PlainActivity;

/**
 * Junk-clean screen.
 */
public class JCActivity extends PlainActivity {
    public static int entryType;
}
