/*
 * Checks BusHelper's two posting paths by handing it a Subscription that points, through
 * reflection, at Recorder.onEvent. Recorder logs each event together with the thread it arrived
 * on, and counts down a latch sized to the expected number of events. await blocks on the latch,
 * waits a little longer so that a repeated delivery would show up, and asserts that the test
 * thread itself never delivered an event. The list comparisons then require each event exactly
 * once and in the order it was posted.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BusHelperTest {

    public static class Recorder {
        /**
         * The lists are synchronized because deliveries arrive on other threads while the test
         * thread reads them.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final List<Thread> threads = Collections.synchronizedList(new ArrayList<Thread>());
        final CountDownLatch latch;

        Recorder(int expected) {
            latch = new CountDownLatch(expected);
        }

        public void onEvent(String event) {
            events.add(event);
            threads.add(Thread.currentThread());
            latch.countDown();
        }

        Subscription subscription() throws NoSuchMethodException {
            // getMethod finds only public members, so onEvent has to stay public and take a single
            // String.
            return new Subscription(this, Recorder.class.getMethod("onEvent", String.class));
        }

        /** Waits for the expected events, then a little longer to catch any delivered twice. */
        List<String> await() throws InterruptedException {
            // The 5 s ceiling keeps a lost event from hanging the test, and the message shows what
            // did arrive.
            assertTrue("events missing: " + events, latch.await(5, TimeUnit.SECONDS));
            Thread.sleep(200);
            // A delivery on the posting thread would mean the poster ran the subscriber inline
            // instead of handing the event off.
            assertFalse(threads.contains(Thread.currentThread()));
            return events;
        }
    }

    @Test
    public void asyncPosterDeliversEachEventOnceInOrderOffTheCallingThread() throws Exception {
        Recorder recorder = new Recorder(3);
        Subscription subscription = recorder.subscription();
        BusHelper bus = new BusHelper();
        bus.postAsync(subscription, "first");
        bus.postAsync(subscription, "second");
        bus.postAsync(subscription, "third");
        // The list must be exactly these three in post order; a repeat would add a fourth entry
        // during await's pause.
        assertEquals(Arrays.asList("first", "second", "third"), recorder.await());
    }

    @Test
    public void queuedPosterDeliversTheEventOnceOffTheCallingThread() throws Exception {
        Recorder recorder = new Recorder(1);
        new BusHelper().postQueued(recorder.subscription(), "only");
        assertEquals(Arrays.asList("only"), recorder.await());
    }
}
