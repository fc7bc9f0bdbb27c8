/*
 * Fetches the next page when the dialog's list is scrolled to its last row.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scroll listener for loading more book lists
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    
    final AddToBookListDialog dialog;
    
    LoadMoreScrollListener(AddToBookListDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // No-op
    }
    
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Worked example: with 12 rows counting the footer, first visible row 8 and 4 rows
        // visible, 8+4 equals 12, so the end is reached. An empty list (total 0) never triggers a
        // load.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            // Skipped when there are no more pages, while a request is out, or while the reconnect
            // row is showing, so after an error only a tap retries.
            if (dialog.hasMore && !dialog.loading && dialog.reConnectView.getVisibility() == View.GONE) {
                // Selecting the last visible row holds the list at the footer while the load
                // starts.
                dialog.listView.setSelection(dialog.listView.getLastVisiblePosition());
                dialog.loadNextPage();
            }
        }
    }
}
