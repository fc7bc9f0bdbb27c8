package app.bookshelf;

import app.shelflistener.OnOrderChangedListener;

/**
 * Redraws the shelf whenever the book order changes.
 */
class RefreshCallback implements OnOrderChangedListener {
    final BookShelfFragment fragment;

    RefreshCallback(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrderChanged() {
        fragment.refreshShelf();
    }
}
