package app.push;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Stand-in for the app's obfuscated scheduler factory: hands on to RxAndroid's main-thread
 * scheduler.
 */
public class bgx {

    public static Scheduler q() {
        return AndroidSchedulers.mainThread();
    }
}
