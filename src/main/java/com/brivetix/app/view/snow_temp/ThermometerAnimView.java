/*
 * Draws a thermometer whose mercury height is level, a fraction of the tube. startAnim moves level
 * from 0.9 down to 0.35 over two seconds and calls the listener at the end. stopAnim cancels
 * without the call and leaves the mercury where it stood.
 */
package com.brivetix.app.view.snow_temp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.brivetix.app.view.DrawAnimation;

import cool.clean.master.boost.R;

/**
 * A thermometer whose mercury sinks while the CPU cools. Tells its listener when it has sunk.
 */
public class ThermometerAnimView extends View {
    private static final long SINK_MS = 2000;
    private static final float HOT = 0.9f;
    private static final float COOL = 0.35f;
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mercury = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF tube = new RectF();
    private ValueAnimator animator;
    private AnimListener listener;
    /** The mercury's height, as a part of the tube's. */
    private float level = HOT;

    /**
     * Told when the mercury has sunk.
     */
    public interface AnimListener {
        void onAnimFinish();
    }

    public ThermometerAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        outline.setColor(ContextCompat.getColor(context, R.color.cooler_shape));
        mercury.setColor(ContextCompat.getColor(context, R.color.cooler_hot));
    }

    public void setListner(AnimListener listener) {
        this.listener = listener;
    }

    public void startAnim() {
        // Drops a running sink first, so its end is not reported and two animators never write
        // level.
        stopAnim();
        animator = DrawAnimation.start(this, HOT, COOL, SINK_MS, new DrawAnimation.Frames() {
            @Override
            public void onFrame(float value) {
                level = value;
            }

            @Override
            public void onEnd() {
                if (listener != null) {
                    listener.onAnimFinish();
                }
            }
        });
    }

    /**
     * Stops the mercury where it is, without telling the listener.
     */
    public void stopAnim() {
        // level is neither reset nor redrawn here; the next startAnim's first frame puts it back
        // at 0.9.
        DrawAnimation.stop(animator);
        animator = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The bulb radius is the smaller of half the width and a fifth of the height. A 100 by 400
        // view gets 50, and its tube runs from y = 25 to 350 and x = 25 to 75.
        float bulb = Math.min(w / 2f, h / 5f);
        float half = bulb / 2f;
        float top = half;
        float bottom = h - bulb;
        tube.set(w / 2f - half, top, w / 2f + half, bottom);
        // In that view, level 0.9 puts the mercury top at 350 - 325 * 0.9 = 57.5, and level 0.35
        // puts it at 236.25.
        float fill = bottom - (bottom - top) * level;
        // The column is half the tube's width and reaches down to the bulb's centre, so it meets
        // the filled bulb.
        canvas.drawRect(w / 2f - half / 2f, fill, w / 2f + half / 2f, bottom, mercury);
        canvas.drawCircle(w / 2f, h - bulb, bulb * 0.8f, mercury);
        // Outlines are drawn after the mercury so they stay on top; a corner radius of half rounds
        // the tube's ends fully.
        canvas.drawRoundRect(tube, half, half, outline);
        canvas.drawCircle(w / 2f, h - bulb, bulb * 0.9f, outline);
    }
}
