/*
 * Fills the adapter with the loaded shelf on the UI thread, then passes the new item count to the
 * state view.
 */
package com.torbedor.iReader.bookclub;

import java.util.List;

class SelectBookRefreshTask implements Runnable {
    final List books;
    final SelectBookLoadListener parent;

    SelectBookRefreshTask(SelectBookLoadListener selectBookLoadListener, List items) {
        this.parent = selectBookLoadListener;
        this.books = items;
    }

    @Override
    public void run() {
        parent.activity.adapter.setBooks(books);
        parent.activity.stateView.refreshState(parent.activity.adapter.getItemCount());
    }
}
