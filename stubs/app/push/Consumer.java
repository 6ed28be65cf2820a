package app.push;

/**
 * Stand-in for the push library's consumer type: RxJava 2's Consumer under the name the code
 * uses, so that it can be handed to an Observable's subscribe.
 */
public interface Consumer<T> extends io.reactivex.functions.Consumer<T> {
}
