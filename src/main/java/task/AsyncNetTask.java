package task;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;

/**
 * One network check of the diagnosis: run() does the work on the calling thread and hands the
 * result, or the failure, to its callback, unless the task was cancelled meanwhile.
 */
public abstract class AsyncNetTask<T> implements Runnable {

    /** Told the outcome of a task, on the thread that ran it. */
    public interface ResultCallback<T> {
        void onResult(T result);

        void onError(DiagnoseException exception);
    }

    private final ResultCallback<T> callback;
    private volatile boolean cancelled;

    protected AsyncNetTask(ResultCallback<T> callback) {
        this.callback = callback;
    }

    /** The work; a failure carries the time spent until it happened. */
    protected abstract T doTask() throws DiagnoseException;

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        T result;
        try {
            result = doTask();
        } catch (DiagnoseException e) {
            onFailed(e);
            if (!cancelled && callback != null) {
                callback.onError(e);
            }
            return;
        }
        if (!cancelled && callback != null) {
            callback.onResult(result);
        }
    }

    protected void onFailed(DiagnoseException e) {
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
