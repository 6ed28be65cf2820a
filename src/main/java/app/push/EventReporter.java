/*
 * Sends single events to the server as a one-element batch and stores the event locally when the
 * post fails. onEvent passes only events under the immediate-report key to reportEvent.
 * reportEvent parses the JSON string into EventData, wraps it in an EventBatch, serializes it with
 * Gson and posts it through postData. The endpoint is built from the host config singleton. flush
 * is empty, so this class never resends stored events.
 */
package app.push;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

public class EventReporter extends EventTask {

    Gson gson = new Gson();
    StringBuilder logBuilder = new StringBuilder();

    public EventReporter(Context context, String eventKey) {
        super(eventKey);
        this.context = context;
    }

    @Override
    protected String getEndpointUrl(String key) {
        // The key argument is ignored. The URL is the configured base URL plus a fixed path, or
        // null when no host config has been loaded.
        HostConfig hostConfig = HostConfigManager.getInstance(context).getHostConfig();
        if (hostConfig == null) {
            return null;
        }
        return hostConfig.getBaseUrl() + "/nw/ne";
    }

    /**
     * 立即上报事件
     */

    private boolean reportEvent(String event) {
        // Null or empty input is ignored. The method returns false on every path, so the result
        // carries no success signal.
        if (null != event && event.length() > 0) {
            try {
                EventBatch batch = new EventBatch();
                batch.events = new ArrayList<>();
                try {
                    // A parse failure is swallowed and an empty batch is still posted. If that
                    // post fails, the original string is saved to the database.
                    EventData eventData = gson.fromJson(event, EventData.class);
                    batch.events.add(eventData);
                } catch (Exception e) {
                }
                String json = gson.toJson(batch);
                Logger.debug("syncEvent event data:" + json);
                // The body is encoded as UTF-8. An exception from encoding or posting goes to the
                // outer catch, which skips the database fallback.
                boolean posted = postData("anay_event_task_events_immediately", json.getBytes("utf-8"));
                if (!posted) {
                    // The stored value is the raw incoming string, not the batch JSON that was
                    // posted.
                    saveEventToDb(event);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 事件存库
     */
    private boolean saveEventToDb(String event) {
        if (null != event && event.length() > 0) {
            try {
                // Every event goes under one fixed storage key, and storage failures are only
                // printed.
                EventDbStore.getInstance(context).saveEvent(event, "db_event_task_event_key");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onEvent(String eventKey, String eventInfo) {
        if ("anay_event_task_events_immediately".equals(eventKey)) {
            reportEvent(eventInfo);
        }
    }

    @Override
    public void flush() {

    }

}
