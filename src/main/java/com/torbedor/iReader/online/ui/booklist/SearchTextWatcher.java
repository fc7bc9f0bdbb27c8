/*
 * Reacts to edits in the search box by clearing old suggestions and switching the layout between
 * its empty-input state and its suggestion state. When the focused box holds text, it asks the
 * remote service for suggestions, and the replies arrive through SuggestionCallback.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.torbedor.iReader.online.ui.booklist.BookListApi.BookListCallbacks;

class SearchTextWatcher implements TextWatcher {

    SearchTextWatcher(BookListSearchBookFrameLayout bookListSearchBookFrameLayout) {
        layout = bookListSearchBookFrameLayout;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable editable) {
        // Nothing happens until the clear button exists, so edits made before it is set change no
        // state.
        if (layout.clearButton != null) {
            if (layout.suggestionAdapter != null)
                layout.suggestionAdapter.clearSuggestions();
            if (editable.length() == 0) {
                // The button keeps its space but is hidden while the box is empty.
                layout.clearButton.setVisibility(View.INVISIBLE);
                layout.showState(5);
            } else {
                // Text that changes while the box lacks focus shows the clear button but requests
                // no suggestions.
                if (layout.searchInput.isFocused()) {
                    layout.showState(4);
                    BookListCallbacks.getInstance().requestSuggestions(editable.toString(), new SuggestionCallback(this));
                }
                layout.clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    final BookListSearchBookFrameLayout layout;
}
