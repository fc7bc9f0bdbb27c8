/*
 * Shelf notify listener that reloads the shelf through refreshShelf each time a notification
 * arrives.
 */
package app.bookshelf;

import app.shelfmode.ShelfOrderListener.OnShelfNotifyListener;

class RefreshCallback implements OnShelfNotifyListener {
    final BookShelfFragment fragment;

    RefreshCallback(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotify() {
        fragment.refreshShelf();
    }
}
