/*
 * Pairs a subscriber with the reflected method through which events reach it; each pending post
 * carries one.
 */
package app.push;

import java.lang.reflect.Method;

/**
 * A subscriber and the one-argument method of it that takes the events.
 */
public class Subscription {
    final Object subscriber;
    final Method method;

    public Subscription(Object subscriber, Method method) {
        this.subscriber = subscriber;
        this.method = method;
    }
}
