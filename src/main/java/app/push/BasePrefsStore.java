/*
 * Wraps one private SharedPreferences file so that every entry passes through the subclass's
 * encodings. Writes run encodeKey and encodeValue, and reads run encodeKey and decodeValue. The
 * typed getters all start from the decoded string and parse it.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A SharedPreferences file whose name, entry names and values pass through the subclass's
 * encodings. Numbers and booleans are stored as text through the same value encoding; a value
 * that is missing or does not decode reads as the default.
 */
public abstract class BasePrefsStore {
    private final SharedPreferences prefs;

    protected BasePrefsStore(Context context, String fileName) {
        // keyOf is called from this constructor, before the subclass's own fields are set, so its
        // result may depend only on its argument.
        prefs = context.getSharedPreferences(keyOf(fileName), Context.MODE_PRIVATE);
    }

    protected abstract String encodeValue(String value);

    protected abstract String encodeKey(String key);

    protected abstract String decodeValue(String encoded);

    /**
     * The name of the file that holds the store.
     */
    protected abstract String keyOf(String name);

    private String read(String key) {
        // Keys are only ever encoded, never decoded, so a key must always encode the same way for
        // a read to find its write.
        String stored = prefs.getString(encodeKey(key), null);
        return stored == null ? null : decodeValue(stored);
    }

    public String getString(String key, String defValue) {
        String value = read(key);
        return value == null ? defValue : value;
    }

    public long getLong(String key, long defValue) {
        try {
            // A missing key passes null to parseLong, which throws NumberFormatException, so
            // missing and unparsable values both give the default.
            return Long.parseLong(read(key));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = read(key);
        // Only the exact strings true and false count; for example, TRUE or 1 reads as the
        // default.
        if ("true".equals(value) || "false".equals(value)) {
            return Boolean.parseBoolean(value);
        }
        return defValue;
    }

    public Editor edit() {
        return new Editor(prefs.edit());
    }

    /**
     * Collects encoded writes and ends them with commit(), save() or apply().
     */
    public class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putString(String key, String value) {
            editor.putString(encodeKey(key), encodeValue(value));
            return this;
        }

        public Editor putLong(String key, long value) {
            // For example, 42 is stored as encodeValue("42"), and getLong reads it back through
            // decodeValue and parseLong.
            return putString(key, String.valueOf(value));
        }

        public Editor putBoolean(String key, boolean value) {
            return putString(key, String.valueOf(value));
        }

        /**
         * Writes at once; false when the write failed.
         */
        public boolean commit() {
            return editor.commit();
        }

        /**
         * Same as commit().
         */
        public boolean save() {
            return commit();
        }

        /**
         * Writes in the background.
         */
        public void apply() {
            editor.apply();
        }
    }
}
