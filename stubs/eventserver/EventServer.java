package eventserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the event server the app reports to. It takes the event batches posted to
 * {@code <base>/nw/ne} as JSON ({"events": [...]}) on the loopback port of the base URL, keeps
 * them and prints each one. Started by {@link #main} with the base URL of the app's bundled
 * config (src/main/assets/config.json, or the config file given as the first argument).
 */
public class EventServer {
    private final HttpServer server;
    private final List<String> batches = Collections.synchronizedList(new ArrayList<String>());

    public EventServer(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort()), 0);
        server.createContext(uri.getPath() + "/nw/ne", this::handle);
    }

    public static void main(String[] args) throws IOException {
        String configFile = args.length > 0 ? args[0] : "src/main/assets/config.json";
        String baseUrl;
        try (Reader reader = Files.newBufferedReader(Paths.get(configFile), StandardCharsets.UTF_8)) {
            baseUrl = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("host").get("baseUrl").getAsString();
        }
        new EventServer(baseUrl).start();
        System.out.println("Event server: POST " + baseUrl + "/nw/ne");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The batches taken so far, as posted, oldest first.
     */
    public List<String> getBatches() {
        synchronized (batches) {
            return new ArrayList<>(batches);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
        } else {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (isBatch(body)) {
                batches.add(body);
                System.out.println("event batch: " + body);
            } else {
                status = 400;
            }
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private static boolean isBatch(String body) {
        try {
            JsonElement root = JsonParser.parseString(body);
            return root.isJsonObject() && ((JsonObject) root).has("events") && ((JsonObject) root).get("events").isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
