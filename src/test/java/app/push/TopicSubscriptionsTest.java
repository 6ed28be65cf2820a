/*
 * Checks how TopicSubscriptions stores topic values in PushPrefs and keeps TopicMessenger's
 * subscribed set in step with them. The first test relies on app start having already run the
 * subscriptions, so the SDK and config-version values are stored and their topics subscribed
 * before any call. It then changes the default locale and calls subscribeAll again to see the
 * language topic move. The second test adds and removes named topics and checks both the stored
 * list and the live subscriptions.
 */
package app.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TopicSubscriptionsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The set comes from the TopicMessenger singleton, so it holds what app start subscribed as
     * well as what each test adds.
     */
    private static Set<String> subscribed() {
        return TopicMessenger.getInstance().getSubscribedTopics();
    }

    @Test
    public void appStartSubscribesTheDefaultTopicsAndAChangedValueMovesItsTopic() {
        String sdk = String.valueOf(Build.VERSION.SDK_INT);
        assertEquals(sdk, PushPrefs.getString(context, TopicSubscriptions.sdkTopicKey()));
        assertEquals("1", PushPrefs.getString(context, TopicSubscriptions.configVersionTopicKey()));
        // A value topic's name is its key followed by the stored value, e.g. the SDK key plus the
        // SDK level.
        assertTrue(subscribed().contains(TopicSubscriptions.sdkTopicKey() + sdk));
        assertTrue(subscribed().contains(TopicSubscriptions.commonTopic()));

        String key = TopicSubscriptions.languageTopicKey();
        String old = PushPrefs.getString(context, key);
        // The default locale is process-wide, so it is restored in finally even if subscribeAll
        // throws, keeping other tests on the original locale.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("xx", "YY"));
            TopicSubscriptions.subscribeAll(context);
        } finally {
            Locale.setDefault(saved);
        }
        // Only the language "xx" is stored, not the country. The topic built from the previously
        // stored value is unsubscribed, so one language topic stays.
        assertEquals("xx", PushPrefs.getString(context, key));
        assertTrue(subscribed().contains(key + "xx"));
        assertFalse(subscribed().contains(key + old));
    }

    @Test
    public void subscribeAndRemoveChangeTheStoredListAndTheSubscriptions() {
        String news = TopicSubscriptions.subscribeTopicPrefix() + "news";
        String sports = TopicSubscriptions.subscribeTopicPrefix() + "sports";
        TopicSubscriptions.subscribeTopic(context, "news");
        TopicSubscriptions.subscribeTopic(context, "sports");
        // Subscribing "news" a second time adds no entry. The stored list keeps first-subscribed
        // order, and each entry carries the subscribe prefix.
        TopicSubscriptions.subscribeTopic(context, "news");
        assertArrayEquals(new String[]{news, sports}, TopicSubscriptions.getStoredTopics(context));
        assertTrue(subscribed().contains(news));
        String[] all = TopicSubscriptions.getAllTopics(context);
        // The header comes first and the stored topics last, so with two stored topics the 12
        // entries hold nine others between them.
        assertEquals(12, all.length);
        assertEquals(TopicSubscriptions.allTopicsHeader(), all[0]);
        assertEquals(sports, all[11]);

        // Removing a topic that was never stored leaves the list unchanged and does not fail.
        TopicSubscriptions.removeTopic(context, "absent");
        assertArrayEquals(new String[]{news, sports}, TopicSubscriptions.getStoredTopics(context));
        TopicSubscriptions.removeTopic(context, "news");
        assertArrayEquals(new String[]{sports}, TopicSubscriptions.getStoredTopics(context));
        assertFalse(subscribed().contains(news));
        assertTrue(subscribed().contains(sports));
    }
}
