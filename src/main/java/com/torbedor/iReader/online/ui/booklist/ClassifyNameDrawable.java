/*
 * Asks the channel for its next page when its list is scrolled to the end.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.widget.AbsListView;

class ClassifyNameDrawable implements AbsListView.OnScrollListener {
    final ActivityBookListChannel activity;

    ClassifyNameDrawable(ActivityBookListChannel activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            activity.loadMore();
        }
    }
}
