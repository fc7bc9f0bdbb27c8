/*
 * Ends the shelf search when the keyboard sends Go, Done or an unspecified action; the last is
 * also reported for a hardware Enter key.
 */
package app.bookshelf;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final BookShelfFragment fragment;

    SearchEditorActionListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO
            || actionId == EditorInfo.IME_ACTION_DONE
            || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            fragment.exitSearch();
        }
        // Returns true for every action, so all editor actions are consumed, including those that
        // do not end the search.
        return true;
    }
}
