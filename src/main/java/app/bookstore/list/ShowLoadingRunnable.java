/*
 * Shows the coupon empty state when a subject load starts, if the presenter still holds a view.
 */
package app.bookstore.list;

class ShowLoadingRunnable implements Runnable {
    final SubjectBookListPresenter presenter;

    ShowLoadingRunnable(SubjectBookListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.bookListView != null) {
            presenter.bookListView.showCouponEmpty();
        }
    }
}
