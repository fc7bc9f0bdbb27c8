/*
 * Runs on the presenter's handler after a failed banner request. It clears the loading flag so
 * loadData can start again, then hides and refreshes the shelf if the view and activity still
 * exist.
 */
package app.bookstore.list;

class BannerErrorRunnable implements Runnable {

    final BannerRequestCallback callback;

    BannerErrorRunnable(BannerRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.loading.set(false);
        if (callback.presenter.shelfView == null || callback.presenter.getView() == null) {
            return;
        } else if (callback.presenter.getView().isActivityGone()) {
            return;
        }
        callback.presenter.shelfView.hideShelf();
        callback.presenter.shelfView.refreshShelf();
    }
}
