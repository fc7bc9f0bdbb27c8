package com.torbedor.iReader.ui.window;

import com.torbedor.iReader.read.Search.SearchListView;

/**
 * Pulling past either end of the hit list asks for more hits in that direction, unless a search is
 * running or the book has no more.
 */
class ChapterListAdapter implements SearchListView.SearchListViewListener {
    final WindowReadSearch search;

    ChapterListAdapter(WindowReadSearch search) {
        this.search = search;
    }

    @Override
    public void onSlide(int direction, Object item) {
        if (!search.searchPaused && !search.isSearchEnd() && search.searchKeywordListener != null) {
            search.searchKeywordListener.onPopItemSelected(direction, item);
        }
    }
}
