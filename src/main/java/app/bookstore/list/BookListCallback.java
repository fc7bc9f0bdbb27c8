/*
 * Receives channel results from StoreApi and re-posts every view change onto the presenter's
 * handler, so the view is only touched on that handler's thread.
 */
package app.bookstore.list;

import app.bookstore.Callback;
import com.torbedor.iReader.nativeBookStore.model.BaseStoreItem;

import java.util.List;

class BookListCallback extends Callback<List<BaseStoreItem>> {
    final BookListPresenter presenter;

    BookListCallback(BookListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.handler.post(new StartLoadingRunnable(this));
    }

    @Override
    public void onResult(List<BaseStoreItem> books, boolean show) {
        boolean hideError = false;
        if (books != null) {
            // The first item styled "comment" is enough; later items are not checked.
            for (int i = 0; i < books.size(); ++i) {
                BaseStoreItem storeItem = books.get(i);
                if ("comment".equals(storeItem.mStyle)) {
                    hideError = true;
                    break;
                }
            }
        }

        // hideError travels to ShowBooksRunnable, which clears the error view only when a comment
        // item was found.
        presenter.handler.post(new ShowBooksRunnable(this, books, show, hideError));
    }

    @Override
    public void onError(String errorCode) {
        presenter.handler.post(new ShowErrorRunnable(this, errorCode));
    }
}
