package core;

import io.reactivex.functions.Consumer;

/**
 * Stand-in for the app's stream library: takes a stream's values; it is RxJava 2's Consumer.
 */
public interface ResultConsumer<T> extends Consumer<T> {
}
