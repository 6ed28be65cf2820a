package app.push;

/**
 * Stand-in for the app's obfuscated value callback, the shape of RxJava 2's
 * io.reactivex.functions.Consumer.
 */
public interface bho<T> {
    void q(T t) throws Exception;
}
