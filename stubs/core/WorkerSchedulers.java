package core;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for the app's stream library: the background scheduler, RxJava 2's io scheduler.
 */
public class WorkerSchedulers {

    public static Scheduler io() {
        return Schedulers.io();
    }
}
