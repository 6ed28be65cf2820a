/*
 * Wraps a ValueAnimator for custom views. start wires an update listener that passes each value to
 * Frames.onFrame and invalidates the view, and an end listener that calls Frames.onEnd. It returns
 * the animator so the caller can later pass it to stop.
 */
package com.brivetix.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * A value animation of a drawn view: hands each value to the view and redraws it, and tells the
 * view when the animation has run to its end. A stopped animation tells nothing.
 */
public class DrawAnimation {

    /**
     * The view's part: takes each value, and the end.
     */
    public interface Frames {
        void onFrame(float value);

        void onEnd();
    }

    public static ValueAnimator start(final View view, float from, float to, long ms, final Frames frames) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(ms);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                frames.onFrame((float) animation.getAnimatedValue());
                view.invalidate();
            }
        });
        // Android also calls onAnimationEnd after cancel. Because stop removes the listeners
        // before cancelling, onEnd here only follows a finished run.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                frames.onEnd();
                view.invalidate();
            }
        });
        animator.start();
        return animator;
    }

    /**
     * Stops the animation, if any, without telling its end.
     */
    public static void stop(ValueAnimator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }
}
