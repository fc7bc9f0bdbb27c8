package task;

import android.os.Handler;
import android.os.Looper;

import logging.ErrorLogger;

/**
 * A piece of work in three steps: onPrepare on the calling (UI) thread, runInBackground on a thread
 * of its own, then onResult back on the UI thread with the result or the error it ended with.
 */
public abstract class BaseAsyncTask {

    protected void onPrepare() throws Exception {
    }

    protected abstract Object runInBackground() throws Exception;

    protected abstract void onResult(Object result, Exception error) throws Exception;

    public void execute() {
        try {
            onPrepare();
        } catch (Exception e) {
            deliver(null, e);
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                Object result = null;
                Exception error = null;
                try {
                    result = runInBackground();
                } catch (Exception e) {
                    error = e;
                }
                final Object r = result;
                final Exception err = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(r, err);
                    }
                });
            }
        }.start();
    }

    private void deliver(Object result, Exception error) {
        try {
            onResult(result, error);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
