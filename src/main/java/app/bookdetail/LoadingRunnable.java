/*
 * Posted from the footer bind to call the adapter listener's onLoadMore on a later turn of the UI
 * thread.
 */
package app.bookdetail;

class LoadingRunnable implements Runnable {
    final LoadMoreAdapter2 adapter;

    LoadingRunnable(LoadMoreAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.listener.onLoadMore();
    }
}
