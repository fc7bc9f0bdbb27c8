/*
 * Handles a dragged book leaving a folder. The grid's drag state is reset first, then the book is
 * moved with animation, but only while the left button is visible and the back key is not blocked.
 */
package app.bookshelf;

import com.torbedor.iReader.bookshelf.ui.BookDragView;

import app.bookmodel.BookRecord;
import app.shelfmode.ShelfOrderListener.OnDismissFolderListener;

class BookDragListener implements OnDismissFolderListener {
    final BookShelfFragment fragment;

    BookDragListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissFolder(BookRecord book, BookDragView view) {
        // The reset is unconditional, so a skipped move still leaves the grid reset.
        fragment.bookShelfGrid.resetState();
        if (!fragment.leftButton.isShown() || fragment.backKeyBlocked) {
            return;
        }
        fragment.moveToFolderAnimated(book, view);
    }
}
