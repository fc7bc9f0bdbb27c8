/*
 * Scrolls the shelf back to its first item. The main grid is scrolled only when time sort is on;
 * the current folder view is scrolled whenever one exists.
 */
package app.bookshelf;

import com.torbedor.iReader.bookshelf.ui.BookSHUtil;
import com.torbedor.iReader.bookshelf.ui.ViewGridFolder;

class ScrollToTopTask4 implements Runnable {
    final BookShelfFragment owner;

    ScrollToTopTask4(BookShelfFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (BookSHUtil.isTimeSort()) {
            owner.bookShelfGrid.setSelection(0);
        }
        ViewGridFolder folder = owner.getCurrentFolder();
        // getCurrentFolder can return null, and then the folder step is skipped.
        if (folder != null) {
            folder.setSelection(0);
        }
    }
}
