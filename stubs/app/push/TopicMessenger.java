package app.push;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the push service's topic client (the real one needs the push service and its
 * server): it keeps the set of topics this app is subscribed to.
 */
public class TopicMessenger {
    private static final TopicMessenger INSTANCE = new TopicMessenger();
    private final Set<String> topics = new LinkedHashSet<>();

    public static TopicMessenger getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    /**
     * The topics subscribed now.
     */
    public synchronized Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
    }
}
