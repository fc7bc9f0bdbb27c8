/*
 * Runnable that calls onRetry on the listener held by its LoadMoreAdapter.
 */
package app.bookdetail;

class RefreshRunnable implements Runnable {
    final LoadMoreAdapter outer;

    RefreshRunnable(LoadMoreAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.listener.onRetry();
    }
}
