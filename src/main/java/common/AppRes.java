package common;

import cool.clean.master.boost.R;

/**
 * The custom views' attribute arrays. Each lists its attrs at the indexes the view reads them
 * (res/values/custom_views.xml declares them in that order).
 */
public class AppRes {

    public static class Styleable {
        public static final int[] FloatingBallProgressView = R.styleable.FloatingBallProgressView;
        public static final int[] JunkCleanTextView = R.styleable.JunkCleanTextView;
        public static final int[] CountDownView = R.styleable.CountDownView;
        public static final int[] BouncingTextView = R.styleable.BouncingTextView;
    }
}
