/*
 * A TextView that draws a progress ring above its own text. startProgress drives progress through
 * DrawAnimation and calls the listener at the end; showFinish swaps the percent for a tick;
 * release cancels without calling it. Filling and finishing are separate, so the tick appears only
 * when a caller calls showFinish.
 */
package com.brivetix.app.modules.phoneBoost;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.brivetix.app.view.DrawAnimation;

import cool.clean.master.boost.R;

/**
 * The finish screen of a tool: a ring that fills up to a progress, then shows a tick, above the
 * tool's result text.
 */
public class FunctionFinishView extends TextView {
    /** Milliseconds the ring takes to fill up completely. */
    private static final long FULL_MS = 3000;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint percentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final Path tick = new Path();
    private ValueAnimator animator;
    private AnimaEndListener listener;
    /**
     * Keeps the previous fill's value until the first frame of a new fill sets it.
     */
    private int progress;
    private boolean finished;

    /**
     * Told when the ring has filled up to its progress.
     */
    public interface AnimaEndListener {
        void onAnimaEnd(boolean result);
    }

    public FunctionFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        percentPaint.setTextAlign(Paint.Align.CENTER);
        percentPaint.setTextSize(28 * density);
        percentPaint.setColor(ContextCompat.getColor(context, R.color.cooler_shape));
    }

    /**
     * The size of the result text, in sp.
     */
    public void setShowSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setShowtext(CharSequence text) {
        setText(text);
    }

    public void setAnimaEndListenner(AnimaEndListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the ring from empty up to the given percent, then tells the listener.
     */
    public void startProgress(int target) {
        // Cancels a running fill without its end call, so a restart never reports the earlier
        // fill.
        release();
        finished = false;
        // The duration scales with the target: 50 takes 3000 * 50 / 100 = 1500 ms, 100 takes 3000
        // ms, and 0 ends at once with the listener still called.
        animator = DrawAnimation.start(this, 0, target, FULL_MS * target / 100, new DrawAnimation.Frames() {
            @Override
            public void onFrame(float value) {
                // The cast truncates, so 49.9 shows as 49; the last frame is exactly the target,
                // so the ring stops on it.
                progress = (int) value;
            }

            @Override
            public void onEnd() {
                if (listener != null) {
                    listener.onAnimaEnd(true);
                }
            }
        });
    }

    /**
     * Shows the tick in place of the percent.
     */
    public void showFinish() {
        // Does not stop a running fill, so the arc can keep growing behind the tick.
        finished = true;
        invalidate();
    }

    /**
     * Stops the ring without telling the listener.
     */
    public void release() {
        DrawAnimation.stop(animator);
        animator = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        // The ring's centre sits at 40% of the height: a 300 by 400 view gets r = 75 centred at y
        // = 160.
        float cy = getHeight() * 0.4f;
        float r = Math.min(getWidth(), getHeight()) * 0.25f;
        ring.set(cx - r, cy - r, cx + r, cy + r);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.cooler_track));
        canvas.drawCircle(cx, cy, r, ringPaint);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.cooler_shape));
        // Starts at -90, the top, and sweeps clockwise 3.6 degrees per percent, so 25 gives a
        // quarter circle.
        canvas.drawArc(ring, -90, 360f * progress / 100, false, ringPaint);
        if (finished) {
            tick.reset();
            tick.moveTo(cx - r * 0.4f, cy);
            tick.lineTo(cx - r * 0.1f, cy + r * 0.3f);
            tick.lineTo(cx + r * 0.45f, cy - r * 0.3f);
            canvas.drawPath(tick, ringPaint);
        } else {
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the digits are centred on cy.
            canvas.drawText(progress + "%", cx, cy - (percentPaint.ascent() + percentPaint.descent()) / 2, percentPaint);
        }
        // Called last, so the TextView's own text is drawn over the ring.
        super.onDraw(canvas);
    }
}
