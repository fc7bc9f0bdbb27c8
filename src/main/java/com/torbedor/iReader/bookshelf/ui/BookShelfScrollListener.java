/*
 * Copies the list's scroll state into the shelf's scrolling flag: true only during a fling, false
 * when idle or when the finger drives the scroll. The shelf's touch handling reads this flag, and
 * onScroll does nothing.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.widget.AbsListView;

class BookShelfScrollListener implements AbsListView.OnScrollListener {
    final AbsViewGridBookShelf shelf;

    BookShelfScrollListener(final AbsViewGridBookShelf own) {
        super() ;

        this.shelf = own ;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
        	shelf.scrolling = true;
        } else {
        	shelf.scrolling = false;
        }
    }
}
