/*
 * Draws a single stroked arc whose sweep is progress percent of the span from startAngle to
 * endAngle, set from attributes in the constructor. onMeasure refits the arc's bounds to the
 * padded area inset by half the stroke width, and setProgress stores the value and requests a
 * redraw.
 */
package com.brivetix.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cool.clean.master.boost.R;

public class CircleProgressViesForFloating extends View {

    private Paint progressPaint;
    private RectF bounds;
    private int paddingLeft;
    private int paddingTop;
    private float progress;
    private int startAngle;
    private int endAngle;
    private int color;
    private int strokeWidth;
    private Paint borderPaint;

    public CircleProgressViesForFloating(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressViesForFloating(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingBallProgressView);
        startAngle = a.getInteger(R.styleable.FloatingBallProgressView_progressStartAngle, 0);
        endAngle = a.getInteger(R.styleable.FloatingBallProgressView_progressEndAngle, 0);
        color = a.getColor(R.styleable.FloatingBallProgressView_progressColor, 0);
        // The dimension is truncated to whole pixels before it is used for both the stroke and the
        // inset.
        strokeWidth = (int) a.getDimension(R.styleable.FloatingBallProgressView_progressStrokeWidth, 0);
        a.recycle();

        progressPaint = new Paint();
        progressPaint.setColor(color);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);

        bounds = new RectF();
        bounds.set(0, 0, 0,0);

        borderPaint = new Paint();
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        // The stroke is centred on the arc's path, so a half-stroke inset keeps its outer edge
        // inside the padding.
        bounds.left = paddingLeft + strokeWidth / 2;
        bounds.top = paddingTop + strokeWidth / 2;
        bounds.bottom = getMeasuredHeight() - getPaddingBottom() - strokeWidth / 2;
        bounds.right = getMeasuredWidth() - getPaddingRight() - strokeWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Progress is a percentage: with startAngle -90, endAngle 270 and progress 25, the sweep
        // is 360 * 0.25 = 90 degrees; the cast truncates fractions and values are not clamped.
        int realAngle = (int)((endAngle - startAngle) * (progress / 100));
        canvas.drawArc(bounds, startAngle, realAngle, false, progressPaint);
    }

    public synchronized float getProgress() {
        return progress;
    }

    /**
     * invalidate redraws with the new sweep; the value is read by onDraw through the field, not
     * this getter.
     */
    public synchronized void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

}
