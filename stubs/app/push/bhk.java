package app.push;

/**
 * Stand-in for the app's obfuscated completion callback, the shape of RxJava 2's
 * io.reactivex.functions.Action.
 */
public interface bhk {
    void q() throws Exception;
}
