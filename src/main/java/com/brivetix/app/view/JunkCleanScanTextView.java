/*
 * Draws a single line of text, sized from attributes and updated through setText and setTextColor.
 * onMeasure fits the view to the text plus padding when a side is not fixed. onDraw draws into an
 * offscreen layer and erases part of it according to scanProgress, and a running scanAnimator is
 * cancelled on detach.
 */
package com.brivetix.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cool.clean.master.boost.R;

/**
 * Draws the text, then erases everything right of the scan position. scanProgress 0 shows the
 * whole text, and 1 erases all of it.
 */
public class JunkCleanScanTextView extends View {

    private String text;
    private int textColor;

    private Paint textPaint;
    private Paint clearPaint;
    private Rect textBounds;
    private Rect clipRect;
    private PorterDuffXfermode clearMode;

    private ValueAnimator scanAnimator;
    private float scanProgress;

    private float textWidth;

    public JunkCleanScanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JunkCleanScanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        textPaint = new Paint();
        clearPaint = new Paint();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JunkCleanTextView);
        text = ta.getString(R.styleable.JunkCleanTextView_scanText);
        // The colour is read as a raw int, black by default.
        textColor = ta.getInt(R.styleable.JunkCleanTextView_scanTextColor, Color.BLACK);
        // The default of 18 is in pixels, since getDimension returns pixels.
        float textSize = ta.getDimension(R.styleable.JunkCleanTextView_scanTextSize, 18);
        ta.recycle();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textBounds = new Rect();
        clipRect = new Rect();
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // isStarted also covers an animator still in its start delay, which isRunning would miss.
        if (null != scanAnimator && scanAnimator.isStarted()) {
            scanAnimator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Measurements are refreshed on each layout pass, so setText and setTextColor ask for a
        // layout.
        if (!TextUtils.isEmpty(text)) {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            textWidth = textPaint.measureText(text,0,text.length());
        }

        int width = 0, height = 0;
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            // 多加 5 像素
            width = (int) (getPaddingLeft() + textWidth + getPaddingRight() + 5);
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            // When the text is empty, textBounds and textWidth keep their previous values, or zeros
            // if they were never set.
            height = getPaddingTop() + textBounds.height() + getPaddingBottom();
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An offscreen layer makes the CLEAR rectangle erase only the text drawn in this layer,
        // not what the window shows behind the view.
        int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Centres the text by advance width, and puts the baseline so the bounds sit mid-height:
        // height 40 with bounds height 20 gives a baseline at 30.
        if (!TextUtils.isEmpty(text)) canvas.drawText(text, (getMeasuredWidth()-textWidth)/2, (getMeasuredHeight() + textBounds.height()) / 2, textPaint);
        clearPaint.setXfermode(clearMode);
        // 清除扫描位置右侧的区域
        clipRect.set((int) (getPaddingLeft() + getWidth()- scanProgress *getWidth()), getPaddingTop(), getRight(), getPaddingTop() + getHeight());
        canvas.drawRect(clipRect, clearPaint);
        // The mode is cleared again so the shared paint carries no CLEAR mode outside this step.
        clearPaint.setXfermode(null);
        // Restoring composites the layer, now holding only the text left of the scan edge, onto
        // the canvas.
        canvas.restoreToCount(saveCount);
    }

    public void setText(String text) {
        // Null or empty text is ignored and the current text stays.
        if (!TextUtils.isEmpty(text)) {
            this.text = text;
            requestLayout();
            invalidate();
        }
    }

    public void setTextColor(int color) {
        this.textColor = color;
        if (null != textPaint) {
            textPaint.setColor(textColor);
            // A layout pass is requested along with the redraw, even though only the colour
            // changed.
            requestLayout();
            invalidate();
        }
    }
}
