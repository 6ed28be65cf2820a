/*
 * Keeps a registry of module config specs and a lazily built ConfigSet read with them; registering
 * a module drops the built set so the next read includes its spec.
 */
package app.push;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the module configs, the "modules" section of the bundled config, read with the spec of
 * each registered module.
 */
public class ConfigManager {
    /**
     * Insertion order keeps modules in registration order; a second module with the same name
     * replaces the first one's spec.
     */
    private static final Map<String, ConfigSpec> specs = new LinkedHashMap<>();
    private static ConfigSet current;

    public static synchronized void register(FeatureModule module) {
        specs.put(module.getName(), module.getConfigSpec());
        current = null;
    }

    /**
     * The module configs, or null when the bundled config has no module section.
     */
    public static synchronized ConfigSet getCurrent() {
        if (current == null) {
            JsonObject modules = ConfigReader.getInstance().read("modules", JsonObject.class);
            // A missing section leaves current null, so each later call reads the config again.
            current = modules == null ? null : new ConfigSet(modules, specs.values());
        }
        return current;
    }

    /**
     * The config of the named module, or null.
     */
    public static synchronized Object getModuleConfig(String module) {
        ConfigSpec spec = specs.get(module);
        ConfigSet set = getCurrent();
        return spec == null || set == null ? null : set.get(spec.getKey());
    }
}
