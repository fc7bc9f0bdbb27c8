/*
 * Marks the presenter as loading and, when a view is attached, shows the coupon empty state while
 * a channel load runs.
 */
package app.bookstore.list;

class StartLoadingRunnable implements Runnable {
    final BookListCallback callback;

    StartLoadingRunnable(BookListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.loading = true;
        if (callback.presenter.isViewAttached()) {
            callback.presenter.bookListView.showCouponEmpty();
        }
    }
}
