/*
 * Shows the coupon error view for a failed subject load, if the presenter still holds a view.
 */
package app.bookstore.list;

class ShowFailedRunnable implements Runnable {
    final SubjectLoadListener listener;

    ShowFailedRunnable(SubjectLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.presenter.bookListView != null) {
            listener.presenter.bookListView.showCouponError();
        }
    }
}
