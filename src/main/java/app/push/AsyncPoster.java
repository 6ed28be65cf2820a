package app.push;

import android.util.Log;

final class AsyncPoster implements Runnable {

    private final PendingPostQueue queue;
    private final BusHelper eventBus;
    /**
     * Set to true only under the lock in enqueue, so at most one run is submitted while one is
     * active.
     */
    private volatile boolean queued;


    AsyncPoster(BusHelper eventBus) {
        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    /**
     * Enqueues an event to be posted for a particular subscription.
     */
    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!this.queued) {
                this.queued = true;
                eventBus.getExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        boolean stopped = false;
        try {
            try {
                while (true) {
                    // Waits up to one second for more posts before trying to stop.
                    PendingPost pendingPost = queue.poll(1000);
                    if (pendingPost == null) {
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pendingPost = queue.poll();
                            if (pendingPost == null) {
                                queued = false;
                                stopped = true;
                                return;
                            }
                        }
                    }
                    eventBus.invokeSubscriber(pendingPost);
                }
            } catch (InterruptedException e) {
                Log.w("Event", Thread.currentThread().getName() + " was interruppted", e);
            }
        } finally {
            // Cleared after an interrupt or a failed post, so the next enqueue submits a new run.
            // A run that stopped cleared it under the lock, and a new run may have set it since.
            if (!stopped) {
                queued = false;
            }
        }
    }

}
