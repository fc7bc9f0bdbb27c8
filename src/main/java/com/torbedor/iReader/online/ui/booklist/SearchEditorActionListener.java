/*
 * Starts a search with the current input when the keyboard's search action fires.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {

    SearchEditorActionListener(BookListSearchBookFrameLayout bookListSearchBookFrameLayout) {
        layout = bookListSearchBookFrameLayout;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Returning true marks the action as consumed; other actions return false so default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            layout.startSearch(layout.searchInput.getText().toString());
            handled = true;
        }
        return handled;
    }

    final BookListSearchBookFrameLayout layout;
}
