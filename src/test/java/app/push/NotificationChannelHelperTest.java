/*
 * Checks that starting the app already creates the default notification channel, with the helper's
 * name and IMPORTANCE_NONE. The test itself creates no channel.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationChannelHelperTest {

    @Test
    public void appStartCreatesTheQuietChannel() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The lookup goes through the system service, so the channel has to have been registered
        // during the application's own startup.
        NotificationChannel channel = nm.getNotificationChannel(NotificationChannelHelper.defaultChannelId());
        assertNotNull(channel);
        assertEquals(NotificationChannelHelper.channelName(), channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_NONE, channel.getImportance());
    }
}
