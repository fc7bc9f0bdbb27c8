/*
 * Repeats the last search with the layout's stored keyword and search type, ignoring whatever the
 * box now holds.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class SearchAgainClickListener implements android.view.View.OnClickListener {

    SearchAgainClickListener(BookListSearchBookFrameLayout bookListSearchBookFrameLayout) {
        this.layout = bookListSearchBookFrameLayout;
    }

    public void onClick(View view) {
        layout.search(layout.keyword, layout.searchType);
    }

    final BookListSearchBookFrameLayout layout;
}
