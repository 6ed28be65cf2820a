package app.push;

import io.reactivex.disposables.Disposable;

/**
 * Stand-in for the app's obfuscated subscription handle: wraps an RxJava 2 Disposable.
 */
public class bha {
    private final Disposable disposable;

    bha(Disposable disposable) {
        this.disposable = disposable;
    }

    /** Disposable.dispose. */
    public void q() {
        disposable.dispose();
    }
}
