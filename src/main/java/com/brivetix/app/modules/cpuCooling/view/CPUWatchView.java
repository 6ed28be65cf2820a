/*
 * Draws a dial with twelve ticks and a short hand, and turns the hand once round through
 * DrawAnimation. Each frame stores the angle; the end sets it back below 0, which hides the dial,
 * then calls the listener. Nothing is drawn before startWatch or after the round.
 */
package com.brivetix.app.modules.cpuCooling.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.brivetix.app.view.DrawAnimation;

import cool.clean.master.boost.R;
import cool.clean.master.boost.m.c.CCActivity;

/**
 * The cooler's watch: a dial whose hand goes round once while the CPU cools. Tells its listener
 * when the round is over.
 */
public class CPUWatchView extends View {
    private static final long WATCH_MS = 2500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CCActivity.StateListener listener;
    /** The hand's angle in degrees; below 0 when the watch does not run. */
    private float angle = -1;

    public CPUWatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.cooler_shape));
    }

    public void setStateListener(CCActivity.StateListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        DrawAnimation.start(this, 0f, 360f, WATCH_MS, new DrawAnimation.Frames() {
            @Override
            public void onFrame(float value) {
                angle = value;
            }

            @Override
            public void onEnd() {
                // Reset before the listener is called. DrawAnimation redraws after onEnd, so that
                // redraw finds angle below 0 and clears the dial.
                angle = -1;
                if (listener != null) {
                    listener.onStateChanged();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (angle < 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A 200 by 300 view gets r = 0.42 * 200 = 84, so the dial stays clear of the edges.
        float r = Math.min(getWidth(), getHeight()) * 0.42f;
        canvas.drawCircle(cx, cy, r, paint);
        // Ticks sit every 30 degrees, from 0.9r out to r. Using sin for x and minus cos for y puts
        // 0 degrees at the top and turns clockwise.
        for (int i = 0; i < 12; i++) {
            double a = Math.toRadians(i * 30);
            canvas.drawLine(cx + (float) Math.sin(a) * r * 0.9f, cy - (float) Math.cos(a) * r * 0.9f,
                    cx + (float) Math.sin(a) * r, cy - (float) Math.cos(a) * r, paint);
        }
        double hand = Math.toRadians(angle);
        // The hand runs from 0.55r to 0.85r, so it never reaches the centre. At angle 90 it lies
        // flat at height cy, from cx + 0.55r to cx + 0.85r.
        canvas.drawLine(cx + (float) Math.sin(hand) * r * 0.55f, cy - (float) Math.cos(hand) * r * 0.55f,
                cx + (float) Math.sin(hand) * r * 0.85f, cy - (float) Math.cos(hand) * r * 0.85f, paint);
    }
}
