/*
 * Delivers events to subscriber methods by reflection: each post goes to one of two posters built
 * with this bus, and the posters come back to invokeSubscriber to run the call. Both posters share
 * the one cached thread pool.
 */
package app.push;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The event bus: hands events to the posters, which deliver them to their subscription on the
 * bus's executor.
 */
public class BusHelper {
    /**
     * Declared before the posters so it is already set when they are built with this, since field
     * initializers run in textual order; a cached pool starts threads as needed and reuses idle
     * ones.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();
    private final AsyncPoster asyncPoster = new AsyncPoster(this);
    private final QueuedPoster queuedPoster = new QueuedPoster(this);

    /**
     * Delivers the event off the calling thread; the events posted this way arrive one after
     * another, in the order they were posted.
     */
    public void postAsync(Subscription subscription, Object event) {
        asyncPoster.enqueue(subscription, event);
    }

    /**
     * Delivers the event off the calling thread, in a run of its own.
     */
    public void postQueued(Subscription subscription, Object event) {
        queuedPoster.enqueue(subscription, event);
    }

    ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Calls the subscriber's method with the post's event, after the post went back to the pool.
     */
    void invokeSubscriber(PendingPost pendingPost) {
        // Both fields are read into locals before the release, since after it the post belongs to
        // the pool again.
        Subscription subscription = pendingPost.subscription;
        Object event = pendingPost.event;
        PendingPost.releasePendingPost(pendingPost);
        try {
            subscription.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            // A throwing subscriber is only logged, with its own exception as the cause, so later
            // deliveries go on; an access failure is a setup error and is rethrown.
            Log.e("Event", "subscriber failed on " + event, e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
