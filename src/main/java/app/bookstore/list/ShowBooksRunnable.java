/*
 * Applies a finished channel load on the handler's thread: clears loading, caches the list and
 * shows it if the view is attached.
 */
package app.bookstore.list;

import com.torbedor.iReader.nativeBookStore.model.BaseStoreItem;

import java.util.List;

class ShowBooksRunnable implements Runnable {
    final BookListCallback callback;
    final List<BaseStoreItem> books;
    final boolean refresh;
    final boolean hideError;

    ShowBooksRunnable(BookListCallback callback, List<BaseStoreItem> books, boolean refresh, boolean hideError) {
        this.callback = callback;
        this.books = books;
        this.refresh = refresh;
        this.hideError = hideError;
    }

    @Override
    public void run() {
        callback.presenter.loading = false;
        // Cached before the attached check, so loadBooksInternal can show this list on the next
        // call even if no view took it now.
        callback.presenter.books = books;
        if (callback.presenter.isViewAttached()) {
            if (!refresh) {
                callback.presenter.bookListView.hideCouponEmpty();
            }
            callback.presenter.bookListView.showCouponItems(books);
            if (hideError) {
                callback.presenter.bookListView.hideCouponError();
            }
        }
    }
}
