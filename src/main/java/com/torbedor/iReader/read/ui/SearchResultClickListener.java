/*
 * Jumps to a clicked search result: stops any running search, closes the search window, selects
 * and highlights the result, moves the book to its position and shows the quick search bar.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Search.SearchItem;
import com.torbedor.iReader.ui.window.WindowReadSearch;

/**
 * Search result item click listener — navigates to search result position.
 */
class SearchResultClickListener implements AdapterView.OnItemClickListener {

    final Activity_BookBrowser_TXT activity;
    final WindowReadSearch searchWindow;

    SearchResultClickListener(Activity_BookBrowser_TXT activity,
                              WindowReadSearch searchWindow) {
        this.activity = activity;
        this.searchWindow = searchWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
        SystemBarUtil.closeNavigationBar(activity);
        if (activity.searcher != null) {
            activity.searcher.stopSearch();
        }
        activity.mControl.dissmiss(searchWindow.getId());
        SearchItem item = (SearchItem) searchWindow.adapter.getItem(index);
        // Navigation runs only for a non-null item, but the window is dismissed either way.
        if (item != null) {
            // The result is selected by list index first, so getCurrentResult returns it for the
            // highlight.
            activity.searcher.selectResult(index);
            activity.layoutCore.enterSearchHighlight(
                    activity.searcher.getCurrentResult());
            activity.book.jumpToPosition(item.mSearchPositionS);
            activity.showQuickWindow();
        }
    }
}
