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

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 20 items, 12 + 8 == 20 means the last row is on screen; a total above 0 skips an
        // empty list.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            // While the retry view shows, loading waits for a tap on it instead.
            if (layout.hasMore && !layout.isLoading && layout.retryView.getVisibility() == View.GONE) {
                layout.resultListView.setSelection(layout.resultListView.getLastVisiblePosition());
                layout.loadMore();
            }
        }
    }

    final BookListSearchBookFrameLayout layout;
}
