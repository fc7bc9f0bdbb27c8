package com.torbedor.iReader.ui.window;

import android.widget.AbsListView;

/** Scrolling the search hits by touch puts the keyboard away. */
class LocalBookListAdapter implements AbsListView.OnScrollListener {
    final WindowReadSearch search;

    LocalBookListAdapter(WindowReadSearch search) {
        this.search = search;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            search.hideKeyboard();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
