/*
 * Empties the search box. Setting the text fires the text watcher, which hides the clear button
 * and shows the empty-input state.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class ClearInputClickListener implements android.view.View.OnClickListener {

    ClearInputClickListener(BookListSearchBookFrameLayout bookListSearchBookFrameLayout) {
        this.layout = bookListSearchBookFrameLayout;
    }

    public void onClick(View view) {
        layout.searchInput.setText("");
    }

    final BookListSearchBookFrameLayout layout;
}
