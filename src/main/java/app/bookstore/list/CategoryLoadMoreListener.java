/*
 * Receives the response to a load-more request for CategoryBooksPresenter and appends the parsed
 * books to the view. loadingMore is cleared first on both handled events, so the next page can be
 * requested. Event 0 and a failed parse call finishLoading(true), which hides the error state but
 * leaves the empty state as it is.
 */
package app.bookstore.list;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.nativeBookStore.model.BookInfo;

import java.util.List;

class CategoryLoadMoreListener implements OnHttpsEventCacheListener {
    final CategoryBooksPresenter owner;

    CategoryLoadMoreListener(CategoryBooksPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object data) {
        switch (event) {
            case 0:
                this.owner.loadingMore.set(false);
                if (this.owner.view != null) {
                    // Event 0 passes false here and event 5 passes true.
                    this.owner.view.setListLoading(false);
                }
                this.owner.finishLoading(true);
                return;
            case 5:
                this.owner.loadingMore.set(false);
                if (this.owner.view != null) {
                    this.owner.view.setListLoading(true);
                }
                List<BookInfo> books;
                try {
                    // A ClassCastException on the response is the only failure that reaches the
                    // catch, since parseBooks catches its own errors.
                    books = this.owner.parseBooks((String) data);
                } catch (Exception e) {
                    this.owner.finishLoading(true);
                    return;
                }
                // Passing true makes deliverBooks append rather than replace the list.
                this.owner.deliverBooks(true, books);
                return;
            default:
                return;
        }
    }
}
