/*
 * Describes an immutable retry policy for failed tasks and writes it into a task's bundle under
 * fixed keys.
 */
package app.push;

import android.os.Bundle;

/**
 * How a failed task is retried: the backoff policy and its first and longest wait.
 */
public class RetryConfig {
    /** The wait doubles after each failure. */
    public static final int POLICY_EXPONENTIAL = 0;

    /**
     * Exponential backoff starting at 30 seconds with a longest wait of 3600. With doubling, the
     * waits run 30, 60, 120 seconds and so on, capped at one hour.
     */
    public static final RetryConfig DEFAULT = new RetryConfig(POLICY_EXPONENTIAL, 30, 3600);

    private final int policy;
    private final int initialBackoffSeconds;
    private final int maximumBackoffSeconds;

    private RetryConfig(int policy, int initialBackoffSeconds, int maximumBackoffSeconds) {
        this.policy = policy;
        this.initialBackoffSeconds = initialBackoffSeconds;
        this.maximumBackoffSeconds = maximumBackoffSeconds;
    }

    /**
     * Writes the settings into the bundle and returns it.
     */
    public Bundle writeTo(Bundle bundle) {
        // Changes the given bundle in place and returns it, so the call can be chained.
        bundle.putInt("retry_policy", policy);
        bundle.putInt("initial_backoff_seconds", initialBackoffSeconds);
        bundle.putInt("maximum_backoff_seconds", maximumBackoffSeconds);
        return bundle;
    }
}
