package com.torbedor.iReader.nativeBookStore.ui.window;

import android.widget.AbsListView;

/**
 * Loads the next page of the chapter list when the footer scrolls into view, while more pages
 * exist and no page is being loaded.
 */
class ChapterScrollListener implements AbsListView.OnScrollListener {
    final BookDetailChapterWindow window;

    ChapterScrollListener(BookDetailChapterWindow w) {
        window = w;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (window.hasMore && !window.loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            window.loadChapters();
        }
    }
}
