/*
 * Follows an analytics event from Analytics to its two ends. The first is a local EventServer,
 * started at the base URL that HostConfigManager gives, which collects the bodies of posted
 * batches. The second is the events table of EventDbStore, where the event is expected to land
 * when no server is listening. Delivery happens in the background, so both tests poll with waitFor
 * until the expected record shows up or ten seconds pass.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import eventserver.EventServer;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    /** The first non-null answer of the probe, asked for up to 10 s. */
    private static <T> T waitFor(Callable<T> probe) throws Exception {
        // The probe is called once before any sleep, so an answer that is already there returns at
        // once; polls are 20 ms apart, and on timeout the last null is returned for the caller's
        // assertNotNull to report.
        long end = System.currentTimeMillis() + 10000;
        T found = probe.call();
        while (found == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            found = probe.call();
        }
        return found;
    }

    @Test
    public void analyticsEventReachesTheEventServerAsABatch() throws Exception {
        // The server binds the very URL the app is configured to send to, so no app setting has to
        // change.
        final EventServer server = new EventServer(HostConfigManager.getInstance(app).getHostConfig().getBaseUrl());
        server.start();
        try {
            // The time is taken before logging so the event's timestamp can be bounded on both
            // sides.
            long before = System.currentTimeMillis();
            Analytics.logEventWithValue("cpu_cooled", "42");
            EventData event = waitFor(new Callable<EventData>() {
                @Override
                public EventData call() {
                    // getBatches is read afresh on every poll, and a batch may hold other events,
                    // so only the first event named cpu_cooled is taken.
                    for (String body : server.getBatches()) {
                        for (EventData ev : gson.fromJson(body, EventBatch.class).events) {
                            if ("cpu_cooled".equals(ev.name)) {
                                return ev;
                            }
                        }
                    }
                    return null;
                }
            });
            assertNotNull("no batch with the event reached the server", event);
            assertEquals("42", event.value);
            // The stored time is in epoch milliseconds and must fall between just before logging
            // and this check.
            assertTrue(event.time >= before && event.time <= System.currentTimeMillis());
        } finally {
            // Stopping the server in finally keeps a failed assertion from leaving it running for
            // the next test.
            server.stop();
        }
    }

    @Test
    public void eventIsStoredWhenTheServerIsDown() throws Exception {
        // No EventServer is started here, so sending cannot succeed and the event has to be kept
        // in the database.
        Analytics.logEvent("junk_cleaned", "7");
        String[] row = waitFor(new Callable<String[]>() {
            @Override
            public String[] call() {
                // try-with-resources closes the cursor on every poll, and the LIKE pattern finds
                // the name inside the stored JSON text.
                try (Cursor c = EventDbStore.getInstance(app).getReadableDatabase()
                        .rawQuery("SELECT event_key, event FROM events WHERE event LIKE ?", new String[]{"%junk_cleaned%"})) {
                    return c.moveToFirst() ? new String[]{c.getString(0), c.getString(1)} : null;
                }
            }
        });
        assertNotNull("the event was not stored", row);
        // The row's event_key must be this fixed value, and its event column holds the EventData
        // as JSON.
        assertEquals("db_event_task_event_key", row[0]);
        EventData stored = gson.fromJson(row[1], EventData.class);
        assertEquals("junk_cleaned", stored.name);
        assertEquals("7", stored.value);
    }
}
