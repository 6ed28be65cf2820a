/*
 * Hands each event to the bus executor as its own task. Each enqueue adds one pending post to the
 * shared queue and submits this runnable once. Each run polls a single post and invokes its
 * subscriber, and throws IllegalStateException when it finds the queue empty.
 */
package app.push;

class QueuedPoster implements Runnable {
    private final BusHelper eventBus;
    private final PendingPostQueue queue;

    QueuedPoster(BusHelper eventBus) {
        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    /**
     * Enqueues an event to be posted for a particular subscription.
     */
    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        queue.enqueue(pendingPost);
        eventBus.getExecutorService().execute(this);
    }

    @Override
    public void run() {
        PendingPost pendingPost = queue.poll();
        if (pendingPost == null)
            throw new IllegalStateException("No pending post available");
        this.eventBus.invokeSubscriber(pendingPost);
    }
}
