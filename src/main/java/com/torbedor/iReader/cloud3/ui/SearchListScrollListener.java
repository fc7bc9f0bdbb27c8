/*
 * Hides the search dialog's soft keyboard when the user starts dragging or flinging the result
 * list, using the window token of the list. Until show() has set the dialog's inputMethodManager
 * this does nothing. The idle state and onScroll calls are ignored.
 */
package com.torbedor.iReader.cloud3.ui;

import android.widget.AbsListView;

class SearchListScrollListener implements AbsListView.OnScrollListener {
    final CloudBookSearchDialog dialog;

    SearchListScrollListener(CloudBookSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                // 隐藏键盘
                if (dialog.inputMethodManager != null) {
                    dialog.inputMethodManager
                            .hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
