package app.push;

import android.os.AsyncTask;

/**
 * Background work with its steps before and after on the main thread.
 */
public abstract class SafeAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
