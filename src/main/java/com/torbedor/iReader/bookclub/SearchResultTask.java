/*
 * Applies search results on the UI thread: replaces the adapter's books and passes the new count
 * to the state view.
 */
package com.torbedor.iReader.bookclub;

import com.jhq.fenai.R;

import java.util.List;

class SearchResultTask implements Runnable {
    final List books;
    final SearchLoadListener parent;

    SearchResultTask(SearchLoadListener searchLoadListener, List items) {
        this.parent = searchLoadListener;
        this.books = items;
    }

    @Override
    public void run() {
        // A search with no hits switches the empty message to the search text, but only if the
        // list was not already empty.
        if (books.size() == 0 && parent.parent.activity.adapter.getItemCount() != 0) {
            parent.parent.activity.stateView.setEmptyView(R.drawable.no_asset_record, R.string.courtyard_selectbook_search_empty);
        }
        parent.parent.activity.adapter.setBooks(books);
        parent.parent.activity.stateView.refreshState(parent.parent.activity.adapter.getItemCount());
    }
}
