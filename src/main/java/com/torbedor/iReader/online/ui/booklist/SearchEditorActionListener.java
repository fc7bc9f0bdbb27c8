/*
 * Starts a search with the current input when the keyboard's search action fires.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {

    SearchEditorActionListener(BookListSearchBookFrameLayout bookListSearchBookFrameLayout) {
        layout = bookListSearchBookFrameLayout;
    }

    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        boolean flag = false;
        // 3 is EditorInfo.IME_ACTION_SEARCH. Returning true marks the action as consumed; other
        // actions return false so default handling still runs.
        if (i == 3) {
            layout.startSearch(layout.searchInput.getText().toString());
            flag = true;
        }
        return flag;
    }

    final BookListSearchBookFrameLayout layout;
}
