package core;

import app.push.EmitterSource;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

/**
 * Stand-in for the app's stream library: a stream of values that hands on to RxJava 2's
 * Observable.
 */
public class DataStream<T> {
    private final Observable<T> observable;

    private DataStream(Observable<T> observable) {
        this.observable = observable;
    }

    /**
     * A stream whose source emits to each subscriber.
     */
    public static <T> DataStream<T> create(final EmitterSource<T> source) {
        return new DataStream<>(Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
                source.subscribe(new ResultEmitter<T>() {
                    @Override
                    public void emit(T value) {
                        emitter.onNext(value);
                    }

                    @Override
                    public void complete() {
                        emitter.onComplete();
                    }
                });
            }
        }));
    }

    public DataStream<T> subscribeOn(Scheduler scheduler) {
        return new DataStream<>(observable.subscribeOn(scheduler));
    }

    public DataStream<T> observeOn(Scheduler scheduler) {
        return new DataStream<>(observable.observeOn(scheduler));
    }

    public Disposable subscribe(ResultConsumer<? super T> consumer) {
        return observable.subscribe(consumer);
    }
}
