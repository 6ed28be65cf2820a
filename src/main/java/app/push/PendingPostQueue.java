/*
 * Guards a FIFO deque of pending posts with the queue's own monitor. One thread can enqueue while
 * a poster's loop polls, with the option of blocking until a post arrives.
 */
package app.push;

import java.util.ArrayDeque;

/**
 * First-in first-out queue of pending posts, shared between the enqueuing thread and a poster's
 * run.
 */
final class PendingPostQueue {
    private final ArrayDeque<PendingPost> posts = new ArrayDeque<>();

    synchronized void enqueue(PendingPost post) {
        posts.add(post);
        // Wakes any thread blocked in the timed poll.
        notifyAll();
    }

    synchronized PendingPost poll() {
        return posts.poll();
    }

    /**
     * The head post, waiting up to the given time for one when the queue is empty; null if none came.
     */
    synchronized PendingPost poll(int maxMillisToWait) throws InterruptedException {
        if (posts.isEmpty()) {
            // Waits at most once. If time runs out, or the wake finds nothing queued, the poll
            // below returns null.
            wait(maxMillisToWait);
        }
        return posts.poll();
    }
}
