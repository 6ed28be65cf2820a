/*
 * An immutable key and target class pair, made only through of, that ConfigSet uses to pick and
 * convert a section.
 */
package app.push;

/**
 * Names a section of the module config and the class it is read into.
 */
public class ConfigSpec {
    private final String key;
    private final Class<?> type;

    private ConfigSpec(String key, Class<?> type) {
        this.key = key;
        this.type = type;
    }

    public static ConfigSpec of(String key, Class<?> type) {
        return new ConfigSpec(key, type);
    }

    public String getKey() {
        return key;
    }

    public Class<?> getType() {
        return type;
    }
}
