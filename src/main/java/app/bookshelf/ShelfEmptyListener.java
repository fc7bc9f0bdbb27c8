/*
 * Receives count changes as a BookshelfManager.ShelfListener and takes no action on them.
 */
package app.bookshelf;

import com.torbedor.iReader.bookshelf.ui.BookshelfManager;

class ShelfEmptyListener implements BookshelfManager.ShelfListener {
    final BookShelfFragment fragment;

    ShelfEmptyListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(int count) {
    }
}
