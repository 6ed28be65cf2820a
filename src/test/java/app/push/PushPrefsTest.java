/*
 * Checks how PushPrefs and AndroidPrefsStore keep values in SharedPreferences. A saved token reads
 * back and raises the flag, yet no prefs file on disk shows the token, its key, or a name starting
 * with the token store's name. An empty token is not saved at all. AndroidPrefsStore stores
 * encoded values under encoded keys, and a value that fails to decode, or is read as the wrong
 * type, yields the caller's default.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PushPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedTokenReadsBackRaisesTheFlagAndIsStoredUnreadable() throws Exception {
        // The flag is cleared first to prove that saveToken is what raises it.
        PushPrefs.saveFlag(context, false);
        PushPrefs.saveToken(context, "token-12345");
        assertEquals("token-12345", PushPrefs.loadToken(context));
        assertTrue(PushPrefs.isFlagSet(context));

        // Every prefs file the app wrote is scanned, not only the token's.
        File[] files = new File(context.getDataDir(), "shared_prefs").listFiles();
        assertTrue(files.length > 0);
        for (File file : files) {
            String raw = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // startsWith is used because the file names carry an extension after the store name.
            assertFalse(file.getName().startsWith(PushPrefs.tokenPrefsName()));
            assertFalse(raw.contains("token-12345"));
            // The key is searched with its quotes, the form in which it would appear as an
            // attribute value in the XML.
            assertFalse(raw.contains("\"" + PushPrefs.tokenKey() + "\""));
        }
    }

    @Test
    public void emptyTokenWritesNothing() {
        PushPrefs.saveFlag(context, false);
        PushPrefs.saveToken(context, "");
        // loadToken falls back to defaultToken, and the flag stays down.
        assertEquals(PushPrefs.defaultToken(), PushPrefs.loadToken(context));
        assertFalse(PushPrefs.isFlagSet(context));
    }

    @Test
    public void valueThatDoesNotDecodeReadsAsTheDefault() {
        AndroidPrefsStore store = new AndroidPrefsStore(context, "broken");
        // Raw strings are written under the store's encoded key names without going through its
        // encoder: one that is not Base64, one that is too short, and one of full length that
        // still does not decode to a value.
        context.getSharedPreferences(store.keyOf("broken"), Context.MODE_PRIVATE).edit()
                .putString(store.encodeKey("notBase64"), "%%%")
                .putString(store.encodeKey("shortCipher"), "AAAA")
                .putString(store.encodeKey("badCipher"), "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=")
                .commit();
        // These two are written through the store's own editor, so they decode fine, but below
        // they are read as other types.
        store.edit().putString("text", "abc").putBoolean("flag", true).commit();
        assertEquals("d", store.getString("notBase64", "d"));
        assertEquals("d", store.getString("shortCipher", "d"));
        assertEquals("d", store.getString("badCipher", "d"));
        // A string or a boolean read as a long gives the default rather than an exception, and a
        // string read as a boolean gives false.
        assertEquals(7L, store.getLong("text", 7L));
        assertFalse(store.getBoolean("text", false));
        assertEquals(7L, store.getLong("flag", 7L));
        assertTrue(store.getBoolean("flag", false));
    }
}
