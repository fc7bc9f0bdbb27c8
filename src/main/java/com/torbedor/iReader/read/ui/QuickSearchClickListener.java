/*
 * Handles the quick search bar's buttons: the search button reopens the full search window, and
 * next and previous step through results.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.ui.window.WindowReadQuick;

/**
 * Click listener for the quick search bar — handles re-search, next, prev.
 */
class QuickSearchClickListener implements View.OnClickListener {

    final Activity_BookBrowser_TXT activity;
    final WindowReadQuick quickWindow;

    QuickSearchClickListener(Activity_BookBrowser_TXT activity,
                             WindowReadQuick quickWindow) {
        this.activity = activity;
        this.quickWindow = quickWindow;
    }

    @Override
    public void onClick(View v) {
        // A null view is treated as a close request.
        if (v == null) {
            quickWindow.close();
            return;
        }
        int id = v.getId();
        if (R.id.search_quick == id) {
            // The quick bar is closed before the search window is shown.
            quickWindow.close();
            activity.showSearchWindow();
        } else if (R.id.search_next == id) {
            // Next and previous do nothing while searcher is null, and clicks on other view ids
            // are ignored.
            if (activity.searcher != null) {
                activity.searcher.searchNext();
            }
        } else if (R.id.search_prev == id) {
            if (activity.searcher != null) {
                activity.searcher.searchPrev();
            }
        }
    }
}
