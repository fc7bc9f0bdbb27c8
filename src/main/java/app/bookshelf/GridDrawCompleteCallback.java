/*
 * One-shot draw listener: on the first completed draw it unregisters itself by setting the grid's
 * listener to null, and does nothing else.
 */
package app.bookshelf;

import com.torbedor.iReader.bookshelf.ui.ViewGridBookShelf;

class GridDrawCompleteCallback implements ViewGridBookShelf.OnDrawCompleteListener {
    final BookShelfFragment fragment;

    GridDrawCompleteCallback(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawComplete() {
        fragment.bookShelfGrid.setIdrawCompleteListener(null);
    }
}
