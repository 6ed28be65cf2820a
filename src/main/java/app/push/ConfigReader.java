/*
 * Parses the bundled JSON once into a root object kept for the process and hands out typed views
 * of its fields; the app context must already be available through PackageHelper on first use.
 */
package app.push;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads the bundled config (assets/config.json): its version and build id, and the sections
 * the config holders take.
 */
public class ConfigReader {
    private static ConfigReader instance;
    private final JsonObject root;

    private ConfigReader(JsonObject root) {
        this.root = root;
    }

    public static synchronized ConfigReader getInstance() {
        if (instance == null) {
            try (Reader reader = new InputStreamReader(PackageHelper.getAppContext().getAssets().open("config.json"), "UTF-8")) {
                instance = new ConfigReader(JsonParser.parseReader(reader).getAsJsonObject());
            } catch (IOException e) {
                // An unreadable or absent asset is fatal, since no section can be read without it.
                throw new IllegalStateException("config.json", e);
            }
        }
        return instance;
    }

    public int getVersion() {
        // A missing key throws rather than giving a default.
        return root.get("version").getAsInt();
    }

    public String getBuildId() {
        return root.get("buildId").getAsString();
    }

    /**
     * The named section of the config as the given type.
     */
    public <T> T read(String section, Class<T> type) {
        // A missing section yields null.
        return new Gson().fromJson(root.get(section), type);
    }
}
