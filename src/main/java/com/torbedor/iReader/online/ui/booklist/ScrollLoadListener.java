/*
 * Starts the next search-result page once the list is scrolled to its end. This happens only when
 * the layout reports more pages, no load in flight, and a hidden retry view.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;
import android.widget.AbsListView;

class ScrollLoadListener implements android.widget.AbsListView.OnScrollListener {

    ScrollLoadListener(BookListSearchBookFrameLayout bookListSearchBookFrameLayout) {
        this.layout = bookListSearchBookFrameLayout;
    }

    public void onScrollStateChanged(AbsListView absListview, int i) {
    }

    public void onScroll(AbsListView absListview, int i, int j, int k) {
        // i is the first visible item, j the visible count and k the total. With 20 items, 12 + 8
        // == 20 means the last row is on screen; k > 0 skips an empty list.
        if (i + j == k && k > 0) {
            // While the retry view shows, loading waits for a tap on it instead.
            if (layout.hasMore && !layout.isLoading && layout.retryView.getVisibility() == View.GONE) {
                layout.resultListView.setSelection(layout.resultListView.getLastVisiblePosition());
                layout.loadMore();
            }
        }
    }

    final BookListSearchBookFrameLayout layout;
}
