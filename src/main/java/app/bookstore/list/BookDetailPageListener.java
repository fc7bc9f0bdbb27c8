/*
 * Sends a start and an end event to BEvent under one fixed page key, so the store book-details
 * contents page is timed between the two window callbacks.
 */
package app.bookstore.list;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.WindowPageListener;

// Tracks the contents page while the window is shown.
class BookDetailPageListener implements WindowPageListener {
    final BookDetailPresenter presenter;

    BookDetailPageListener(BookDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageEnd(int type, AbsWindow absWindow) {
        // Uses the same key as onPageStart so the two events pair up; the type and window
        // arguments are ignored.
        BEvent.umOnPageEnd("store_bookdetails_contents_page");
    }

    @Override
    public void onPageStart(int type, AbsWindow absWindow) {
        BEvent.umOnPageStart("store_bookdetails_contents_page");
    }
}
