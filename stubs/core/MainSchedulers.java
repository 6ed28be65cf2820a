package core;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Stand-in for the app's stream library: the main-thread scheduler, RxAndroid's.
 */
public class MainSchedulers {

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
