/*
 * Posted when the banner request completes. Unlike the data and error runnables it leaves the
 * loading flag as it is, and shows the empty shelf only while the view and its activity exist.
 */
package app.bookstore.list;

class BannerFailRunnable implements Runnable {

    final BannerRequestCallback callback;

    BannerFailRunnable(BannerRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.presenter.shelfView == null || callback.presenter.getView() == null) {
            return;
        } else if (callback.presenter.getView().isActivityGone()) {
            return;
        }
        callback.presenter.shelfView.showShelfEmpty();
    }
}
