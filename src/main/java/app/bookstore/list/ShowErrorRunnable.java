/*
 * Shows a failed channel load on the handler's thread, preferring a page message when
 * resolveErrorUrl maps the error code to a URL.
 */
package app.bookstore.list;

import app.image.StringUtils;

class ShowErrorRunnable implements Runnable {
    final BookListCallback callback;
    final String errorMessage;

    ShowErrorRunnable(BookListCallback callback, String errorMessage) {
        this.callback = callback;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        callback.presenter.loading = false;
        if (callback.presenter.isViewAttached()) {
            String url = callback.presenter.resolveErrorUrl(errorMessage);
            // For "100015" the view gets showListMessage with the mapped URL; any other code gets
            // the generic coupon error.
            if (!StringUtils.isEmpty(url)) {
                callback.presenter.bookListView.showListMessage(url);
            } else {
                callback.presenter.bookListView.showCouponError();
            }
        }
    }
}
