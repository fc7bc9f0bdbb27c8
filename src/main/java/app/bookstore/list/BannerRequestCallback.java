/*
 * Bridges the store-index request to the presenter's handler thread. Each outcome posts its own
 * runnable: onResult posts data, onError posts the error handling and onComplete posts the empty
 * state. isCache is ignored, so cached and fresh results are handled the same way.
 */
package app.bookstore.list;

import com.torbedor.iReader.nativeBookStore.model.SectionData;

import app.bookstore.Callback;

class BannerRequestCallback extends Callback<SectionData> {

    final BannerPresenter presenter;

    BannerRequestCallback(BannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.handler.post(new BannerFailRunnable(this));
    }

    @Override
    public void onResult(SectionData data, boolean isCache) {
        presenter.handler.post(new BannerDataRunnable(this, data));
    }

    @Override
    public void onError(String message) {
        presenter.handler.post(new BannerErrorRunnable(this));
    }
}
