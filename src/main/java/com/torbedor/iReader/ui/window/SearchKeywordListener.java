/*
 * Handles popup callbacks from the search window. Direction 1 starts a new keyword search, 2
 * continues forward from the end of a given hit, and 3 continues backward from its start. Each
 * accepted request goes to the owner's searcher and sets the owner's searchPaused flag to true.
 * Other directions are ignored.
 */
package com.torbedor.iReader.ui.window;

import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Search.SearchItem;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.ui.extension.pop.item.PopItemListener;

class SearchKeywordListener implements PopItemListener {

    /* 所属外部类对象 */
    final WindowReadSearch search;

    SearchKeywordListener(WindowReadSearch search) {
        this.search = search;
    }

    @Override
    public void onPopItemSelected(int direction, Object object) {

        switch (direction) {
            case 1:

                TaskMgr.getInstance().addFeatureTask(8);

                String strKey = (String) object;

                // An empty string and a string of only whitespace, such as "   ", both show a
                // toast instead of searching.
                if (!TextUtils.isEmpty(strKey) && !strKey.trim().equals("")) {

                    search.showResultView();

                    // The searcher is reset and the selection refreshed before startSearch is
                    // called with the new keyword.
                    search.searcher.reset();

                    search.refreshSelection();

                    BEvent.event("content_search", strKey);

                    search.searcher.startSearch(strKey, true);

                    search.searchPaused = true;

                } else {

                    APP.showToast(R.string.search_keywords_no_null);

                }

                break;
            case 2:

                SearchItem searchNext = (SearchItem) object;

                if (null != searchNext) {

                    BEvent.event("SR_down_slide");

                    // A null item skips the request. A forward search begins at the hit's end
                    // position mSearchPositionE, and a backward one at its start mSearchPositionS.
                    search.searcher.searchFrom(searchNext.mSearchPositionE, true);

                    search.searchPaused = true;
                }

                break;
            case 3:

                SearchItem searchPrev = (SearchItem) object;

                if (null != searchPrev) {

                    BEvent.event("SR_up_slide");

                    search.searcher.searchFrom(searchPrev.mSearchPositionS, false);

                    search.searchPaused = true;

                }

                break;
            default:

                break;
        }

    }

}
