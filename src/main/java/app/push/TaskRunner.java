/*
 * Runs work off the main thread in two ways: fire-and-forget runnables on a shared cached thread
 * pool, and callables wrapped as RxJava observables.
 */
package app.push;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs work off the main thread.
 */
public class TaskRunner {
    /**
     * Creates threads as needed and reuses idle ones, so a burst of tasks does not queue behind a
     * fixed number of threads.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void post(Runnable task) {
        // Uses the same pool as execute; nothing is posted to the main thread.
        execute(task);
    }

    /**
     * Runs the callable in the background; its subscribers get the result on the main thread.
     */
    public static <T> Observable<T> submit(Callable<T> task) {
        // Nothing runs until something subscribes. The callable then runs on the io scheduler, and
        // its value or error arrives on the main thread.
        return Observable.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
