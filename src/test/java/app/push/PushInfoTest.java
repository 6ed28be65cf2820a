/*
 * Checks that PushInfo.toProperties stores its values under g_-prefixed names: the package name,
 * the token, topics and client time passed in, and a fixed bid, seven entries in all.
 */
package app.push;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class PushInfoTest {

    @Test
    public void propertiesAreKeyedByTheJsonNames() {
        Properties p = new PushInfo(RuntimeEnvironment.getApplication(), "tok", "a,b", 5L).toProperties();
        assertEquals(7, p.size());
        assertEquals("cool.clean.master.boost", p.getProperty("g_pkgname"));
        assertEquals("tok", p.getProperty("g_token"));
        assertEquals("a,b", p.getProperty("g_topics"));
        // The long 5L is stored as its decimal string.
        assertEquals("5", p.getProperty("g_client_time"));
        assertEquals("1001", p.getProperty("g_bid"));
    }
}
