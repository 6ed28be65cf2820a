/*
 * Draws a numeric string centred in the view, with each digit scrolling up through the view once
 * per value while its displayed value steps up by one, then bouncing into its resting height, and
 * draws a unit label to the right. setBouncingText splits the text and computes positions once the
 * paint exists; otherwise onMeasure computes them on its first pass with a non-zero size.
 * startAnimation posts one randomly delayed start per digit to a background HandlerThread. There,
 * chained ValueAnimators write displayDigits and charY and call postInvalidate, and onDraw reads
 * those arrays. pendingCount is shared by the main and background paths and fires the listener
 * when it reaches zero; detaching quits the thread and cancels every animator.
 */
package com.brivetix.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import cool.clean.master.boost.R;

public class BouncingTextView extends View{
    private String tag = getClass().getSimpleName();
    /**
     * When true, init creates debugPaint and onDraw adds a grey background, axes through the
     * centre and the text bounds box.
     */
    private boolean debugMode = false;

    private Paint debugPaint = null;
    private Paint unitPaint = null;

    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Half the measured size, set on the first non-zero measure; onDraw translates to this point,
     * so charX, charY, topY, bottomY and restY are all relative to the view centre.
     */
    private int centerX = 0, centerY = 0;

    /**
     * Start height of every digit step: the bottom edge of the view plus one text height, so a
     * digit begins out of sight.
     */
    private int bottomY = 0;
    /**
     * End height of a counting step, the top edge of the view, so a digit passes fully through
     * before the next value appears.
     */
    private int topY = 0;
    /**
     * Baseline where a digit settles after its last bounce, half the text height below the centre;
     * non-digits and the unit share it.
     */
    private int restY = 0;

    private Paint textPaint = null;
    // 文本内容拆成的字符数组
    private char[] chars = null;
    // 用于帧动画显示对应的字符
    private int[] displayDigits = null;


    private int textColor = 0;
    // 每个数字跳动时长
    private int duration = 0;
    // 动画模式
    private int animateMode = -1;

    private int textSize = 0;
    private int unitTextSize = 0;
    private String unit = "MB";

    // 保存每个字符 x 坐标
    private float[] charX = null;
    // 保存每个字符 y 坐标
    private float[] charY = null;

    /**
     * Sum of per-character advance widths, used to centre the characters and to place the debug
     * box.
     */
    private float textWidthSum;
    /**
     * One Rect, filled in place by getTextBounds; its height sets bottomY, restY and the unit
     * baseline.
     */
    private Rect textBounds = null;

    private HandlerThread animateThread = null;
    private Handler animateHandler = null;

    /**
     * Count of characters not yet finished. setBouncingText and startAnimation set it to the text
     * length. Each non-digit in startAnimation and each digit's final animator take one off;
     * reaching 0 clears the shadow and notifies the listener.
     */
    private int pendingCount = -1;

    /**
     * Supplies each digit's start delay in scheduleAnimation.
     */
    private Random random = null;

    /**
     * Both calls to onFinished pass false.
     */
    private AnimateListener animateListener = null;
    /**
     * Animator 列表，在 onDetachedFromWindow 中取消动画
     */
    private List<ValueAnimator> animators = null;

    public BouncingTextView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public BouncingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public BouncingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument View constructor exists only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BouncingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 将DP转换为PX
     *
     * @param dp
     * @return
     */
    private int dpToPx(float dp) {
        // Rounds to the nearest pixel: 55 dp at density 2.75 is 151.25, plus 0.5 gives 151.75,
        // cast to 151.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        TypedArray typedArray = null;

        try{
            // textPaint is still null while this block runs, so setBouncingText only builds its
            // arrays here; if reading fails the trace is printed and fields not yet read keep
            // their zero values.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.BouncingTextView, defStyleAttr, defStyleRes);
            String text = typedArray.getString(R.styleable.BouncingTextView_bouncingText);
            if (!TextUtils.isEmpty(text)) {
                setBouncingText(text);
            }

            textColor = typedArray.getColor(R.styleable.BouncingTextView_bouncingTextColor, Color.WHITE);
            // 默认时长 800 毫秒
            duration = typedArray.getInt(R.styleable.BouncingTextView_bouncingDuration, 800);
            animateMode = typedArray.getInt(R.styleable.BouncingTextView_bouncingAnimateMode, 0);

            // textSize 默认 55dp
            textSize = typedArray.getDimensionPixelSize(R.styleable.BouncingTextView_bouncingTextSize, dpToPx(55));
            // unitTextSize 默认 15dp
            unitTextSize = typedArray.getDimensionPixelSize(R.styleable.BouncingTextView_bouncingUnitTextSize, dpToPx(15));
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (null != typedArray) {
                // Recycled in finally so the TypedArray is returned even when reading throws.
                typedArray.recycle();
            }
        }

        if (debugMode) {
            // 初始化画笔
            debugPaint = new Paint();
            debugPaint.setColor(Color.parseColor("#67c8ff"));
            debugPaint.setAntiAlias(true);
            debugPaint.setStrokeWidth(dpToPx(1f));
            debugPaint.setStyle(Paint.Style.STROKE);
        }

        textBounds = new Rect();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // 设置文本发光效果
        textPaint.setShadowLayer(20f, 0f, 35f, 0x448080FF);

        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setTextSize(unitTextSize);
        unitPaint.setColor(textColor);
        unitPaint.setTextAlign(Paint.Align.LEFT);

        // The thread is started in onFinishInflate, or on attach when none runs. Until then
        // animateHandler stays null and scheduleAnimation posts nothing.
        animateThread = new HandlerThread("Animate Thread");
        random = new Random();
        // The main thread clears and iterates this list while the animate thread adds to it and
        // checks membership, so a copy-on-write list lets both run without a
        // ConcurrentModificationException.
        animators = new CopyOnWriteArrayList<>();
    }

    /**
     * 设置需要显示的文字
     *
     * @param text 显示的字符串
     */
    public void setBouncingText(String text) {
        // Null or empty text is ignored and the previous text stays; otherwise displayDigits
        // starts as all zeros, so the next run counts each digit up from 0.
        if (!TextUtils.isEmpty(text)) {
            chars = text.toCharArray();
            charX = new float[chars.length];
            charY = new float[chars.length];
            displayDigits = new int[chars.length];
            pendingCount = chars.length;
            // 初始化画笔之前，位置在 onMeasure 中计算
            if (null != textPaint) {
                // Positions use centerX and centerY as they stand, which are still 0 if the view
                // has not been measured yet.
                textBounds = getTextBounds();
                initTextPositions();
            }
        }
    }

    public void setUnit(String unit) {
        // No redraw is requested; the new unit appears on the next draw.
        this.unit = unit;
    }

    /**
     * inflate 完成后启动动画线程
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Only inflated views get this call; views built in code rely on onAttachedToWindow to
        // start a thread.
        animateThread.start();
        animateHandler = new Handler(animateThread.getLooper());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view made in code, or one attached again after a detach quit its thread, starts a new
        // one.
        if (null == animateHandler) {
            animateThread = new HandlerThread("Animate Thread");
            animateThread.start();
            animateHandler = new Handler(animateThread.getLooper());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Quitting drops any starts still waiting in the queue, and the null handler makes
        // scheduleAnimation post nothing until a new thread starts on attach.
        animateThread.quit();
        animateHandler = null;
        // Each animator is cancelled if running and stripped of its listeners, so no end callback
        // chains a further step or lowers pendingCount after detach.
        if (null != animators && animators.size() > 0) {
            for (ValueAnimator animator : animators) {
                if (null != animator && animator.isRunning()){
                    animator.cancel();
                }
                if (animator != null) {
                    animator.removeAllUpdateListeners();
                    animator.removeAllListeners();
                }
            }
            animators.clear();
        }
    }

    /**
     * 开始跳动动画
     */
    public void startAnimation() {
        if (null != chars && chars.length > 0) {
            // Restores the visible shadow that the end of the previous run made transparent.
            textPaint.setShadowLayer(20f, 0f, 35f, 0x448080FF);
            pendingCount = chars.length;
            // Drops the previous run: its pending starts, and its animators, whose callbacks stop
            // once they are out of the list.
            if (null != animateHandler) animateHandler.removeCallbacksAndMessages(null);
            animators.clear();
            // 从个位数开始显示
            // Walks from the last character back to the first, so the ones digit is scheduled
            // first. On the first run every digit starts from 0, the initial displayDigits value.
            for (int i = chars.length - 1; i >= 0; i--) {
                // A '.' or any other non-digit gives -1 and takes the else branch.
                int toDigit = charToDigit(chars[i]);
                if (-1 != toDigit) {
                    scheduleAnimation(i, displayDigits[i], toDigit);
                } else {
                    // 字符
                    displayDigits[i] = chars[i];
                    // For "12.5", pendingCount starts at 4 and the '.' takes it to 3; each digit's
                    // final animator removes one more. Text with no digits reaches 0 here, so the
                    // listener fires before startAnimation returns.
                    if (--pendingCount == 0) {
                        textPaint.setShadowLayer(20f, 0f, 35f, 0x008080FF);
                        if (null != animateListener) animateListener.onFinished(false);
                    }
                }
            }
        }
    }

    /**
     * 调度动画
     * @param index         需要跳动的字符索引
     * @param fromDigit    字符的原始值
     * @param toDigit      字符的目标值
     */
    private void scheduleAnimation(final int index, final int fromDigit, final int toDigit) {
        // 随机延迟 0~200 毫秒开始动画
        if (null != animateHandler) animateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With duration 800, going 0 to 5 gives 160 ms per step; a distance of 0 or 1
                // gives 800 / 3 = 266 ms. Going 7 to 3 gives -200, which animateDigit makes
                // positive.
                int stepDuration = duration;
                int disDigit = toDigit - fromDigit;
                if (0 != disDigit && 1 != disDigit) {
                    stepDuration = duration / disDigit;
                } else {
                    stepDuration = duration / 3;
                }
                animateDigit(index, fromDigit, toDigit, stepDuration);
            }
        }, random.nextInt(200));
    }

    private void animateDigit(final int index, final int fromDigit, final int toDigit, final int stepDuration) {
        // A counting step ends at the top edge; only the step that shows the target value settles
        // at restY.
        final int targetY = (fromDigit == toDigit) ? restY : topY;
        // Skips the start if the text was replaced by a shorter one between the post and this run.
        if (index < displayDigits.length) {
            // The digit shown during this step; onDraw picks it up on the next redraw.
            displayDigits[index] = fromDigit;
            // The animator is built and started on the animate thread, from scheduleAnimation's
            // runnable or from the previous step's end callback, so its callbacks run on that
            // thread's looper; hence postInvalidate below.
            ValueAnimator bouncingAnimator = ValueAnimator.ofFloat(bottomY, targetY);
            if (fromDigit == toDigit) {
                bouncingAnimator.setDuration(600);
                bouncingAnimator.setInterpolator(new BounceInterpolator());
            } else {
                // Takes the absolute value of the step length computed in scheduleAnimation, so a
                // falling digit still gets a positive duration.
                bouncingAnimator.setDuration(stepDuration > 0 ? stepDuration : -stepDuration);
                bouncingAnimator.setInterpolator(new LinearInterpolator());
            }
            bouncingAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // An animator no longer in the list belongs to a run that startAnimation or a
                    // detach has cleared, so it neither counts down nor chains a further step.
                    if (!animators.contains(animation)) return;
                    if (fromDigit == toDigit || fromDigit >= toDigit) {
                        if (--pendingCount == 0) {
                            // 都跳动完成后，将文本阴影设为透明
                            textPaint.setShadowLayer(20f, 0f, 35f, 0x008080FF);
                            if (null != animateListener) animateListener.onFinished(false);
                        }
                    } else {
                        // Chains the next value: 0 to 3 runs steps showing 0, 1 and 2 at the
                        // linear step length, then 3 with the 600 ms bounce.
                        int nextDigit = fromDigit + 1;
                        animateDigit(index, nextDigit, toDigit, stepDuration);
                    }
                }
            });
            bouncingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The bounds check covers text replaced with a shorter one mid-run; the
                    // membership check drops updates from a cleared run.
                    if (index < charY.length && animators.contains(animation)) {
                        charY[index] = (float) animation.getAnimatedValue();
                        postInvalidate();
                    }
                }
            });
            // Added before start so the first update already passes the membership check.
            if (null != animators) animators.add(bouncingAnimator);
            bouncingAnimator.start();
        }
    }

    /**
     * '.' returns -1 without parsing; other non-digits such as 'M' fail to parse, print the trace
     * and return -1, while '7' returns 7.
     */
    private int charToDigit(char c) {
        int digit = -1;
        if (!Character.valueOf('.').equals(c)) {
            try {
                digit = Integer.parseInt(String.valueOf(c));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return digit;
    }

    /**
     * 绘制各个字符及单位
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != canvas) {
            if (debugMode) canvas.drawColor(Color.LTGRAY);

            // The translation makes (0, 0) the view centre, matching the coordinates stored by
            // initTextPositions.
            canvas.save();
            canvas.translate(centerX, centerY);
            if (null != chars && chars.length > 0) {
                for (int i = 0; i < chars.length; i++) {
                    if (!Character.isDigit(chars[i])) {
                        canvas.drawText(String.valueOf(chars[i]), 0, 1, charX[i], charY[i], textPaint);
                    } else {
                        // String.valueOf of the int gives its decimal form, and the range 0 to 1
                        // draws its first character.
                        canvas.drawText(String.valueOf(displayDigits[i]), 0, 1, charX[i], charY[i], textPaint);
                    }
                }
                // The unit starts 2.5 dp right of half the text's bound width and shares the
                // digits' resting baseline; both halves use integer division.
                float unitTextStartX = textBounds.width()/2 + dpToPx(2.5f);
                float unitTextBaseLineY = 0 + textBounds.height()/2;
                canvas.drawText(unit, unitTextStartX, unitTextBaseLineY, unitPaint);
            }
            if (debugMode) {
                debugPaint.setColor(Color.parseColor("#67c8ff"));
                // 画坐标系
                canvas.drawLine(-centerX, 0, centerX, 0, debugPaint);
                canvas.drawLine(0, -centerY, 0, centerY, debugPaint);
                canvas.save();
                // Moves to the left end of the text at the resting baseline so textBounds, which
                // is relative to that baseline, lands over the drawn text.
                canvas.translate(-textWidthSum / 2, textBounds.height() / 2);
                // 画文本矩形框
                debugPaint.setColor(Color.RED);
                canvas.drawRect(textBounds, debugPaint);
                canvas.restore();
            }
            // Undoes the centre translation taken at the start of the draw.
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only when both sides are wrap-style: half the screen width by 60 dp, each plus padding.
        if (MeasureSpec.AT_MOST == widthSpecMode && MeasureSpec.AT_MOST == heightSpecMode) {
            int measureWidth = getResources().getDisplayMetrics().widthPixels / 2 + getPaddingLeft() + getPaddingRight();
            int measureHeight = dpToPx(60) + getPaddingTop() + getPaddingBottom();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(measureWidth, widthSpecMode);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, heightSpecMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Centre and positions are set once, on the first measure that gives a non-zero size;
        // later size changes leave them as they are.
        if (0 == viewWidth && 0 == viewHeight) {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
            centerX = viewWidth / 2;
            centerY = viewHeight / 2;
            // With no text yet, positions wait until setBouncingText, which will use this centre.
            if (null != chars) {
                textBounds = getTextBounds();
                initTextPositions();
            }
        }
    }

    /**
     * Lays out characters left to right, centred on x = 0. For example, widths 30, 30 and 15 sum
     * to 75, giving x values of -37.5, -7.5 and 22.5. Digits start hidden below the view at
     * bottomY; '.' and other non-digits sit at their resting height.
     */
    private void initTextPositions() {
        // 当文本内容各个字符不为等宽时，借助该数组保存单个字符的宽度值
        float widths[] = new float[chars.length];
        // Per-character widths make spacing correct for fonts whose glyphs differ in width.
        textPaint.getTextWidths(chars, 0, chars.length, widths);
        textWidthSum = 0;
        for (int i = 0; i < chars.length; i++) {
            textWidthSum += widths[i];
        }

        // 文本起始水平位置
        int xStartPoint = 0;
        // Left edge of the first character, half the total width left of centre.
        float charLeftX = xStartPoint + (-textWidthSum / 2);
        bottomY = centerY + textBounds.height();
        topY = -centerY;
        restY = textBounds.height()/2;
        // 计算每个字符的 x、y 坐标
        for (int i = -1; i < chars.length - 1; i++) {
            xStartPoint += widths[i + 1];
            charLeftX += -1 == i ? 0 : widths[i];
            charX[i + 1] = charLeftX;

            if (!Character.isDigit(chars[i + 1])) {
                // "." 显示在文本垂直居中位置
                charY[i + 1] = textBounds.height()/2;
            } else {
                charY[i + 1] = bottomY;
            }
        }
    }

    /**
     * Width of the first character only, truncated to int by the compound assignment.
     */
    private int getSingleCharWidth() {
        int singleCharWidth = 0;
        float widths[] = new float[1];
        textPaint.getTextWidths(new char[]{chars[0]}, 0, 1, widths);
        singleCharWidth += widths[0];
        return singleCharWidth;
    }

    private Rect getTextBounds() {
        // Fills the shared textBounds in place and returns that same Rect.
        textPaint.getTextBounds(chars, 0, chars.length, textBounds);
        return textBounds;
    }

    public void setBouncingAnimateListener(AnimateListener listener) {
        animateListener = listener;
    }

    public interface AnimateListener {
        void onFinished(boolean completed);
    }
}
