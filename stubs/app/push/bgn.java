package app.push;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

/**
 * Stand-in for the app's obfuscated RxJava 2 stream type: a thin wrapper that hands each call
 * on to io.reactivex.Observable.
 */
public class bgn<T> {
    private final Observable<T> observable;

    private bgn(Observable<T> observable) {
        this.observable = observable;
    }

    /** Observable.intervalRange: count numbers from start, the first after initialDelay, then one each period. */
    public static bgn<Long> q(long start, long count, long initialDelay, long period, TimeUnit unit) {
        return new bgn<>(Observable.intervalRange(start, count, initialDelay, period, unit));
    }

    /** Observable.observeOn. */
    public bgn<T> q(Scheduler scheduler) {
        return new bgn<>(observable.observeOn(scheduler));
    }

    /** Observable.subscribe(onNext, onError, onComplete). */
    public bha q(bho<? super T> onNext, bho<? super Throwable> onError, bhk onComplete) {
        return new bha(observable.subscribe(onNext::q, onError::q, onComplete::q));
    }
}
