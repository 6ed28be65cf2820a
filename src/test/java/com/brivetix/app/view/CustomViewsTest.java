/*
 * Drives five custom views under Robolectric and checks what they draw, measure and report.
 * Drawing goes through Recorder, a Canvas subclass that keeps the texts, the last text paint and
 * the last arc instead of painting them, so the assertions read the drawing calls directly. Timed
 * views are moved forward by hand. The count-down uses an RxJava TestScheduler installed as the
 * computation scheduler. The bouncing text uses run, which steps the main looper and every other
 * live looper. resetRx clears the RxJava hook after each test so the fake clock does not reach the
 * next one.
 */
package com.brivetix.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cool.clean.master.boost.R;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    /**
     * JUnit makes a fresh instance for each test method, so each test gets its own set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A canvas that keeps what the view draws. */
    private static class Recorder extends Canvas {
        /**
         * Every drawn string in call order, including the sub-ranges from the start/end overload,
         * so a view that draws one character at a time shows up as a list of single characters.
         */
        final List<String> texts = new ArrayList<>();
        /**
         * Set only by the four-argument drawText; the start/end overload leaves it as it was.
         */
        Paint textPaint;
        Paint arcPaint;
        /**
         * A copy of the last drawArc oval, so later changes the view makes to its own RectF do not
         * alter what the test reads.
         */
        RectF arc;
        float arcStart;
        float arcSweep;

        Recorder() {
            // A real 200x200 bitmap backs the canvas, so drawing calls the recorder does not
            // override still have a surface.
            super(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            textPaint = paint;
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            // Keeps only the characters from start up to end, e.g. "12.5" with 1 and 2 records
            // "2".
            texts.add(text.substring(start, end));
        }

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            arc = new RectF(oval);
            arcStart = startAngle;
            arcSweep = sweepAngle;
            arcPaint = paint;
        }
    }

    private static Recorder draw(View view) {
        Recorder canvas = new Recorder();
        view.draw(canvas);
        return canvas;
    }

    /** Runs the main looper and the views' animate threads in 50 ms steps, until the count is reached. */
    private static void run(int[] finished, int count, int millis) {
        // Stops at whichever comes first: millis/50 steps or the counter reaching count. For
        // example, 5000 ms gives at most 100 steps, and any remainder under 50 ms is dropped by
        // the integer division.
        for (int step = 0; step < millis / 50 && finished[0] < count; step++) {
            // Moves the main looper's clock forward 50 ms and runs whatever became due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // Other loopers are idled without moving time, and loopers whose threads have
                // ended are skipped.
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
        }
    }

    @After
    public void resetRx() {
        // Removes the computation-scheduler hook that the count-down test installs.
        RxJavaPlugins.reset();
    }

    @Test
    public void countDownDrawsEachSecondThenCompletesOnce() {
        TestScheduler clock = new TestScheduler();
        // From here on, every computation scheduler requested is this TestScheduler, so ticks
        // scheduled on it happen only when advanceTimeBy moves it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.countDownSeconds, "3")
                .addAttribute(R.attr.countDownTextColor, "#FFFF0000").build();
        CountDownView view = new CountDownView(activity, attrs);
        int[] completions = {0};
        view.setOnCompleteListener(() -> completions[0]++);
        activity.setContentView(view);
        // Runs the work posted to the main looper when the view was attached, before the first
        // draw.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = new ArrayList<>();
        for (int second = 0; second < 3; second++) {
            // Each pass draws, then moves the clock one second and lets the main looper deliver
            // the tick. So 3 is shown at 0 s, 2 at 1 s and 1 at 2 s, and the third advance, at 3
            // s, is the one that fires the listener.
            Recorder canvas = draw(view);
            shown.add(canvas.texts.get(0));
            assertEquals(Color.RED, canvas.textPaint.getColor());
            // The listener must stay silent while any number is still showing.
            assertEquals(0, completions[0]);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("3", "2", "1"), shown);
        // Exactly one completion after three ticks, not one per tick.
        assertEquals(1, completions[0]);
    }

    @Test
    public void bouncingTextAnimatesToItsDigitsAfterInflateAndTellsItsListener() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bouncingText, "12.5")
                .addAttribute(R.attr.bouncingDuration, "300").build();
        BouncingTextView view = new BouncingTextView(activity, attrs);
        // Called by hand because the view is built in code, not inflated; the test checks that
        // text given as an attribute takes effect after this call.
        view.onFinishInflate();
        activity.setContentView(view);
        int[] finished = {0};
        view.setBouncingAnimateListener(completed -> finished[0]++);
        view.startAnimation();

        // Allows up to 5000 ms, far past the 300 ms duration, and returns early once the listener
        // has fired.
        run(finished, 1, 5000);
        assertEquals(1, finished[0]);
        // Each character of 12.5 is drawn on its own, followed by the MB unit.
        assertEquals(Arrays.asList("1", "2", ".", "5", "MB"), draw(view).texts);
    }

    @Test
    public void bouncingTextMadeInCodeShowsOtherCharactersRunsAgainAndRestartsCleanly() {
        // Only the duration comes from attributes; the text is set in code, so this path does not
        // depend on onFinishInflate.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bouncingDuration, "3000").build();
        BouncingTextView view = new BouncingTextView(activity, attrs);
        view.setBouncingText("5%");
        activity.setContentView(view);
        int[] finished = {0};
        long[] finishedAt = {0};
        view.setBouncingAnimateListener(completed -> {
            finished[0]++;
            // Records the looper clock at completion for the timing check at the end.
            finishedAt[0] = SystemClock.uptimeMillis();
        });
        view.startAnimation();
        run(finished, 1, 10000);
        assertEquals(1, finished[0]);
        assertEquals(Arrays.asList("5", "%", "MB"), draw(view).texts);

        // attached again after a detach, the same text runs again
        activity.setContentView(new View(activity));
        activity.setContentView(view);
        view.startAnimation();
        run(finished, 2, 10000);
        assertEquals(2, finished[0]);

        // "9" started while "1" runs waits for its own digit (3000 ms of steps, then the bounce),
        // not for the end of "1" (1000 ms and the bounce)
        view.setBouncingText("1");
        view.startAnimation();
        view.setBouncingText("9");
        view.startAnimation();
        long restarted = SystemClock.uptimeMillis();
        run(finished, 3, 10000);
        assertEquals(3, finished[0]);
        // Measured from the second start, so time spent on the interrupted run does not count
        // toward the 3000 ms.
        assertTrue(finishedAt[0] - restarted >= 3000);
        // Only the 9 and the unit remain; nothing of the interrupted 1 is drawn.
        assertEquals(Arrays.asList("9", "MB"), draw(view).texts);
    }

    @Test
    public void scanTextTakesItsAttributesToMeasureAndDraw() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.scanText, "Scanning")
                .addAttribute(R.attr.scanTextColor, "#FF00FF00")
                .addAttribute(R.attr.scanTextSize, "30px").build();
        JunkCleanScanTextView view = new JunkCleanScanTextView(activity, attrs);
        // UNSPECIFIED in both directions lets the view size itself from the text.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        Paint expected = new Paint();
        expected.setTextSize(30);
        // The width is the text width at 30 px plus 5, truncated to int; that same 5 is all an
        // empty view measures below.
        assertEquals((int) (expected.measureText("Scanning") + 5), view.getMeasuredWidth());
        Recorder canvas = draw(view);
        assertEquals(Arrays.asList("Scanning"), canvas.texts);
        assertEquals(Color.GREEN, canvas.textPaint.getColor());
        assertEquals(30f, canvas.textPaint.getTextSize(), 0f);

        // a layout without the text attribute measures the padding alone and draws no text
        JunkCleanScanTextView empty = new JunkCleanScanTextView(activity, Robolectric.buildAttributeSet().build());
        empty.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(5, empty.getMeasuredWidth());
        assertTrue(draw(empty).texts.isEmpty());
    }

    @Test
    public void floatingProgressTakesItsAttributesToMeasureAndDraw() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.progressStartAngle, "90")
                .addAttribute(R.attr.progressEndAngle, "270")
                .addAttribute(R.attr.progressStrokeWidth, "6px")
                .addAttribute(R.attr.progressColor, "#FF0000FF").build();
        CircleProgressViesForFloating view = new CircleProgressViesForFloating(activity, attrs);
        view.setProgress(50);
        // An exact 100x100 measure and layout give the arc a known box.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);

        Recorder canvas = draw(view);
        // The oval is inset by half of the 6 px stroke on every side, 0+3 to 100-3, so the stroke
        // stays inside the view.
        assertEquals(new RectF(3, 3, 97, 97), canvas.arc);
        assertEquals(90f, canvas.arcStart, 0f);
        // At progress 50 the sweep is half of the 180 degrees between 90 and 270.
        assertEquals(90f, canvas.arcSweep, 0f);
        assertEquals(Color.BLUE, canvas.arcPaint.getColor());
        assertEquals(6f, canvas.arcPaint.getStrokeWidth(), 0f);
    }

    @Test
    public void feedBackItemShowsItsTitleAndRedPoint() {
        FeedBackItemView view = new FeedBackItemView(activity);
        view.setTitle(R.string.title_feedback);
        view.setRedPointVisible(true);

        // Both children are looked up inside the item view itself, so setTitle and
        // setRedPointVisible must act on its own layout.
        TextView title = view.findViewById(R.id.sg);
        assertEquals(activity.getString(R.string.title_feedback), title.getText().toString());
        assertTrue(view.findViewById(R.id.sh).getVisibility() == View.VISIBLE);
    }
}
