package app.bookshelf;

import com.torbedor.iReader.bookshelf.ui.BookDragView;

import app.bookmodel.BookRecord;
import app.shelflistener.OnBookDragListener;

class BookDragListener implements OnBookDragListener {
    final BookShelfFragment fragment;

    BookDragListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBookDragged(BookRecord book, BookDragView view) {
        // Drag state is reset before the checks, so it is cleared even when the drag is ignored.
        fragment.clearDragState();
        if (!fragment.leftBarButton.isShown() || fragment.dragLocked) {
            return;
        }
        fragment.enterEditMode(book, view);
    }
}
