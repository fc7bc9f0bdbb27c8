/*
 * Receives the first-page response of a category listing and either shows the parsed books or the
 * error state through CategoryBooksPresenter. It clears the presenter's loading flag on both
 * handled events, so another first-page load can start.
 */
package app.bookstore.list;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.nativeBookStore.model.BookInfo;

import java.util.List;

class CategoryFirstPageListener implements OnHttpsEventCacheListener {
    final CategoryBooksPresenter owner;

    CategoryFirstPageListener(CategoryBooksPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object data) {
        switch (event) {
            case 0:
                this.owner.onLoadError();
                this.owner.loading.set(false);
                return;
            case 5:
                List<BookInfo> books;
                try {
                    // parseBooks handles its own JSON errors, so this catch is reached only by a
                    // failed cast of the response, which hides the empty and error states.
                    books = this.owner.parseBooks((String) data);
                } catch (Exception e) {
                    this.owner.finishLoading(false);
                    return;
                }
                // The view gets whatever parseBooks returned, which may be an empty list.
                this.owner.deliverBooks(false, books);
                this.owner.loading.set(false);
                return;
            default:
                return;
        }
    }
}
