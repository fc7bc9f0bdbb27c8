/*
 * Turns a long press on a book into drag-edit mode. Any refresh in progress is ended and the
 * grid's long-press filter is switched off, an analytics event is sent, and the pressed view is
 * handed to setEditMode.
 */
package app.bookshelf;

import android.view.MotionEvent;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.bookshelf.ui.BookImageView;

import app.shelfmode.ShelfOrderListener;

class BookLongPressListener implements ShelfOrderListener.BookLongPressListener {
    final BookShelfFragment fragment;

    BookLongPressListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onBookImageViewLongClick(View v, MotionEvent event, int visualIndex) {
        BookImageView clicked = (BookImageView) v;
        if (clicked == null) {
            return false;
        }
        if (fragment.pullLayout.isRefreshing()) {
            fragment.pullLayout.onRefreshComplete();
            fragment.bookShelfGrid.setFilterLongPress(false);
        }
        // Visual index 1 is logged as 2, and every other index as 1.
        BEvent.event("mu02", visualIndex == 1 ? 2 : 1);
        fragment.setEditMode(ShelfOrderListener.EditMode.Eidt_Drag, clicked, null);
        // Returning true marks the long press as consumed.
        return true;
    }
}
