/*
 * Converts a module JSON object into typed configs, one per spec key, at construction, and looks
 * them up by key afterwards.
 */
package app.push;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The module configs, each section read with its spec.
 */
public class ConfigSet {
    private final Map<String, Object> configs = new HashMap<>();

    ConfigSet(JsonObject modules, Collection<ConfigSpec> specs) {
        Gson gson = new Gson();
        for (ConfigSpec spec : specs) {
            // A section absent from the JSON is stored as null; two specs with one key leave the
            // later one's value.
            configs.put(spec.getKey(), gson.fromJson(modules.get(spec.getKey()), spec.getType()));
        }
    }

    /**
     * The config under the key, or null when the module config has none.
     */
    public Object get(String key) {
        return configs.get(key);
    }
}
