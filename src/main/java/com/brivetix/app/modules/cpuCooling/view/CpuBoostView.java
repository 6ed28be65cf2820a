/*
 * Draws a faint ring, a quarter arc that circles it twice, and a horizontal chord that sweeps
 * across it, all driven by one phase from 0 to 1. startScan and stopScan share the animator field,
 * so only one scan runs at a time, and only a scan that runs to its end calls the listener.
 */
package com.brivetix.app.modules.cpuCooling.view;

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
import cool.clean.master.boost.m.c.CCActivity;

/**
 * The cooler's scan: a ring with a turning arc and a line that runs down and back up. Tells its
 * listener when the scan is over.
 */
public class CpuBoostView extends View {
    private static final long SCAN_MS = 1500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private ValueAnimator animator;
    private CCActivity.StateListener listener;
    /** How far the scan has run, 0 to 1; below 0 when no scan runs. */
    private float phase = -1;

    public CpuBoostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.cooler_shape));
    }

    public void setStateListener(CCActivity.StateListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        // Drops any running scan first, so two animators never write phase.
        stopScan();
        animator = DrawAnimation.start(this, 0f, 1f, SCAN_MS, new DrawAnimation.Frames() {
            @Override
            public void onFrame(float value) {
                phase = value;
            }

            @Override
            public void onEnd() {
                phase = -1;
                if (listener != null) {
                    listener.onStateChanged();
                }
            }
        });
    }

    /**
     * Stops a scan without telling the listener.
     */
    public void stopScan() {
        // DrawAnimation.stop removes the end listener before cancelling, which is why the listener
        // hears nothing.
        DrawAnimation.stop(animator);
        animator = null;
        phase = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (phase < 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) * 0.3f;
        ring.set(cx - r, cy - r, cx + r, cy + r);
        paint.setAlpha(90);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setAlpha(255);
        // Canvas angles start at 3 o'clock and turn clockwise, so -90 is the top. Phase 0.5 puts
        // the arc's start at 270, and phase 1 has carried it round twice, to 630.
        canvas.drawArc(ring, phase * 720 - 90, 90, false, paint);
        // Worked values of dy = r(2|1 - 2 phase| - 1): phase 0 gives r, the bottom on screen; 0.25
        // gives 0, the centre; 0.5 gives -r, the top; 1 gives r again.
        float dy = r * (2 * Math.abs(1 - 2 * phase) - 1);
        // Half the chord at that height, so the line ends on the ring; at the very top and bottom
        // it shrinks to a point.
        float dx = (float) Math.sqrt(r * r - dy * dy);
        canvas.drawLine(cx - dx, cy + dy, cx + dx, cy + dy, paint);
    }
}
