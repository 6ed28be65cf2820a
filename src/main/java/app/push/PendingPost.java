/*
 * Holds one event bound for one subscription, using a shared pool capped at 32 objects so that
 * delivery reuses instances. A caller obtains a post, hands it to a queue, and releases it once it
 * has been delivered.
 */
package app.push;

import java.util.ArrayList;
import java.util.List;

/**
 * An event waiting for delivery to a subscription. Delivered posts go back to a small pool and
 * are reused.
 */
final class PendingPost {
    private static final int POOL_SIZE = 32;
    private static final List<PendingPost> POOL = new ArrayList<>();

    Subscription subscription;
    Object event;

    private PendingPost(Subscription subscription, Object event) {
        this.subscription = subscription;
        this.event = event;
    }

    static PendingPost obtainPendingPost(Subscription subscription, Object event) {
        synchronized (POOL) {
            if (!POOL.isEmpty()) {
                // Takes the last entry, so the ArrayList never shifts its elements.
                PendingPost post = POOL.remove(POOL.size() - 1);
                post.subscription = subscription;
                post.event = event;
                return post;
            }
        }
        // Allocates outside the lock, and only when the pool was empty.
        return new PendingPost(subscription, event);
    }

    static void releasePendingPost(PendingPost post) {
        // Clears the fields before pooling, so a pooled post keeps no event or subscriber
        // reachable.
        post.subscription = null;
        post.event = null;
        synchronized (POOL) {
            // Once 32 posts are pooled, further released posts are simply dropped.
            if (POOL.size() < POOL_SIZE) {
                POOL.add(post);
            }
        }
    }
}
