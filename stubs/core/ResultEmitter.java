package core;

/**
 * Stand-in for the app's stream library: what a stream's source emits to (RxJava 2's Emitter).
 */
public interface ResultEmitter<T> {
    void emit(T value);

    void complete();
}
