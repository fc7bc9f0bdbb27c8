package checker;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;

import task.AsyncNetTask;

/**
 * A step of the network diagnosis run by CheckRunner. It remembers whether it failed.
 */
public abstract class BaseChecker<T> extends AsyncNetTask<T> {

    private volatile boolean error;

    protected BaseChecker(ResultCallback<T> callback) {
        super(callback);
    }

    @Override
    protected void onFailed(DiagnoseException e) {
        error = true;
    }

    /** True when the last run of this step failed. */
    public boolean hasError() {
        return error;
    }

    public void stop() {
        cancel();
    }

    /** Milliseconds since start. */
    static long since(long start) {
        return System.currentTimeMillis() - start;
    }
}
