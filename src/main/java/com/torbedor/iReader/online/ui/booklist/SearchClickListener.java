/*
 * Starts a search with the box's current text when the button is tapped, the same path the
 * keyboard's search action takes.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class SearchClickListener implements android.view.View.OnClickListener {

    SearchClickListener(BookListSearchBookFrameLayout bookListSearchBookFrameLayout) {
        this.layout = bookListSearchBookFrameLayout;
    }

    public void onClick(View view) {
        layout.startSearch(layout.searchInput.getText().toString());
    }

    final BookListSearchBookFrameLayout layout;
}
