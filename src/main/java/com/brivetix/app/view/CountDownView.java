/*
 * Shows a countdown as a whole-second number centred inside a circular arc that shrinks from full
 * to empty. On each attach the counters reset and a posted runnable starts an RxJava interval that
 * ticks every 20 ms, delivered on the main thread. Each tick advances elapsedMillis, lowers
 * remainingSeconds on each whole second and redraws. When the interval completes, the listener is
 * called if the view is visible, and detaching disposes the subscription.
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

import java.util.concurrent.TimeUnit;

import cool.clean.master.boost.R;
import app.push.ScreenUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class CountDownView extends View {
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float strokeWidth;
    private RectF arcBounds;

    /**
     * Length of the countdown, 3 seconds unless the attribute or setCountFrom sets it.
     */
    private int totalSeconds;
    private long elapsedMillis;
    private int remainingSeconds;
    private Disposable countDownSubscription;
    private CompleteListener completeListener;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        totalSeconds = ta.getInteger(R.styleable.CountDownView_countDownSeconds, 3);
        int arcColor = ta.getColor(R.styleable.CountDownView_countDownArcColor, Color.WHITE);
        // The 3f default is in pixels, since getDimension returns pixels.
        strokeWidth = ta.getDimension(R.styleable.CountDownView_countDownStrokeWidth, 3f);
        int textColor = ta.getColor(R.styleable.CountDownView_countDownTextColor, Color.WHITE);
        int textSize = ta.getDimensionPixelSize(R.styleable.CountDownView_countDownTextSize, ScreenUtil.spToPx(context, 12));
        ta.recycle();
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        arcBounds = new RectF();
        remainingSeconds = totalSeconds;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resetting here makes each attach start the countdown again from totalSeconds.
        remainingSeconds = totalSeconds;
        elapsedMillis = 0;
        post(new Runnable() {
            @Override
            public void run() {
                // Ticks start at once and run totalSeconds * 1000 / 20 times: for 3 seconds that
                // is 150 ticks, the last at 2980 ms.
                countDownSubscription = Observable.intervalRange(0L, totalSeconds * 1000 / 20, 0L, 20L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long tick) throws Exception {
                                // Time is counted from ticks, not the clock; after 150 ticks for a
                                // 3 second count, elapsedMillis is 3000 and remainingSeconds has
                                // dropped at 1000, 2000 and 3000 to 0.
                                elapsedMillis = elapsedMillis + 20;
                                if (elapsedMillis % 1000 == 0)
                                    remainingSeconds--;
                                invalidate();
                            }
                        }, new Consumer<Throwable>() {
                            // Errors are ignored, so neither the counter nor the listener reacts
                            // to them.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                // A hidden view finishes silently without calling the listener.
                                if (null != completeListener && getVisibility() == VISIBLE){
                                    completeListener.onComplete();
                                }
                            }
                        });

            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != countDownSubscription) {
            // Disposing stops further ticks and the completion callback.
            countDownSubscription.dispose();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Any side not fixed exactly gets 32 dp; an exact side keeps its given size.
        boolean needMeasureWidth = widthSpecMode != MeasureSpec.EXACTLY;
        boolean needMeasureHeight = heightSpecMode != MeasureSpec.EXACTLY;
        if (needMeasureWidth || needMeasureHeight) {
            int measureWidth = ScreenUtil.dpToPx(getContext(), 32);
            int measureHeight = ScreenUtil.dpToPx(getContext(), 32);
            measureWidth = needMeasureWidth ? measureWidth : widthSpecSize;
            measureHeight = needMeasureHeight ? measureHeight : heightSpecSize;
            setMeasuredDimension(measureWidth, measureHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        // Insetting by the full stroke width keeps the centred stroke inside the padded area.
        float left = getPaddingLeft() + strokeWidth;
        float top = getPaddingTop() + strokeWidth;
        float right = getMeasuredWidth() - getPaddingRight() - strokeWidth;
        float bottom = getMeasuredHeight() - getPaddingBottom() - strokeWidth;
        arcBounds.set(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fraction of time left, from 1 down to 0: 1500 ms into 3 seconds gives 0.5, a 180 degree
        // sweep from 12 o'clock clockwise.
        float progress = 1f * (totalSeconds * 1000 - elapsedMillis) / (totalSeconds * 1000);
        canvas.drawArc(arcBounds, -90, 360 * progress, false, arcPaint);
        int x = canvas.getWidth() / 2;
        // Subtracting the average of ascent and descent centres the glyphs vertically on the
        // view's middle rather than sitting them on it.
        int y = (int) (canvas.getHeight() / 2 - ((textPaint.descent() + textPaint.ascent()) / 2));
        canvas.drawText(String.valueOf(remainingSeconds), x, y, textPaint);
    }

    public void setOnCompleteListener(CompleteListener listener) {
        completeListener = listener;
    }

    public void setCountFrom(int countFrom) {
        // The countdown restarts from this value only on the next attach; until then the running
        // interval keeps its old tick count, while onDraw already uses the new total.
        this.totalSeconds = countFrom;
    }

    public interface CompleteListener {
        void onComplete();
    }
}
