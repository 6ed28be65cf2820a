package app.push;

import core.ResultEmitter;

/**
 * Stand-in for the app's stream library: the source of a core.DataStream, which emits its values
 * to the emitter (RxJava 2's ObservableOnSubscribe).
 */
public interface EmitterSource<T> {
    void subscribe(ResultEmitter<T> emitter) throws Exception;
}
