/*
 * Handles the HTTP result for one SectionBookLoader page, sending success to parseBooks and
 * onLoadResult and failure to onLoadFinished.
 */
package app.bookstore.list;

import com.torbedor.iReader.nativeBookStore.model.BookInfo;
import com.torbedor.net.OnHttpsEventListener;

import java.util.List;

class SectionLoadListener implements OnHttpsEventListener {
    final SectionBookLoader owner;
    final int page;

    SectionLoadListener(SectionBookLoader loader, int page) {
        this.owner = loader;
        this.page = page;
    }

    @Override
    public void onHttpEvent(int what, Object data) {
        switch (what) {
            case 5: {
                // success
                owner.loading.set(false);
                List<BookInfo> bookList;
                try {
                    String books = (String) data;
                    bookList = owner.parseBooks(books, page);
                } catch (Exception ignored) {
                    // A non-String result or a parse error shows the error state, whichever page
                    // it was.
                    owner.onLoadFinished(true);
                    break;
                }
                if (page == 1) {
                    owner.onLoadResult(true, bookList);
                } else {
                    owner.onLoadResult(false, bookList);
                }
                break;
            }

            case 0:
                // error
                if (page == 1) {
                    owner.onLoadFinished(true);
                } else {
                    owner.onLoadFinished(false);
                }
                owner.loading.set(false);
                break;

            default:
                break;
        }
    }
}
