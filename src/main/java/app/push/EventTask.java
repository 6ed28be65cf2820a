/*
 * Base for event senders: subclasses say where each key's events go and take and flush events,
 * while postData sends a JSON body with one blocking HTTP POST and reports success as a boolean.
 */
package app.push;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A task that takes the events handed to it under its key and posts them to the event server.
 */
public abstract class EventTask {
    /**
     * Applied to both connecting and reading, so a stuck post gives up within about 15 s per
     * phase.
     */
    private static final int TIMEOUT_MS = 15000;

    final String eventKey;
    protected Context context;

    public EventTask(String eventKey) {
        this.eventKey = eventKey;
    }

    /**
     * Where the events under the given key are posted; null when there is nowhere to post.
     */
    protected abstract String getEndpointUrl(String key);

    public abstract void onEvent(String eventKey, String eventInfo);

    public abstract void flush();

    /**
     * Posts the JSON body to the key's endpoint; whether the server took it.
     */
    boolean postData(String key, byte[] data) {
        String url = getEndpointUrl(key);
        // No endpoint means no connection is opened at all.
        if (url == null) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            // The body length is known up front, so it is sent with a Content-Length and not
            // buffered by the connection.
            connection.setFixedLengthStreamingMode(data.length);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            int code = connection.getResponseCode();
            // Only 2xx counts: 204 is success, 304 or 500 is not.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            // Any failure, including Android refusing network use on the main thread, is logged
            // and becomes false.
            Logger.debug("post to " + url + " failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
