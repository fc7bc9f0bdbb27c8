/*
 * Applies a fetched shelf section on the presenter's handler thread. It first clears the loading
 * flag, then stops if the view or its activity is gone. It stores and shows the new data only when
 * its tag list differs from the current one, and hides the shelf in every case that gets past the
 * view checks.
 */
package app.bookstore.list;

import com.torbedor.iReader.nativeBookStore.model.SectionData;

class BannerDataRunnable implements Runnable {

    final BannerRequestCallback callback;
    final SectionData data;

    BannerDataRunnable(BannerRequestCallback callback, SectionData data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        callback.presenter.loading.set(false);
        if (callback.presenter.shelfView == null || callback.presenter.getView() == null) {
            return;
        } else if (callback.presenter.getView().isActivityGone()) {
            return;
        }

        // A null current model or null tag list counts as changed, so the first result is stored
        // and shown.
        if (callback.presenter.dataModel == null || callback.presenter.dataModel.getTags() == null
                || !callback.presenter.dataModel.getTags().equals(data.getTags())) {

            callback.presenter.dataModel = data;
            callback.presenter.shelfView.showShelfItem(data);
            callback.presenter.shelfView.hideShelf();

            return;
        }

        callback.presenter.shelfView.hideShelf();
    }
}
