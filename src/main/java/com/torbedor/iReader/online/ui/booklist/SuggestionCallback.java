/*
 * Forwards suggestion replies to the layout's handler, which updates the list on the handler's
 * thread. Errors are ignored, leaving the current suggestions as they are.
 */
package com.torbedor.iReader.online.ui.booklist;

import model.SuggestItem;
import com.torbedor.iReader.online.ui.booklist.BookListApi.BookListCallbacks;

class SuggestionCallback implements BookListCallbacks.SuggestionListener {

    SuggestionCallback(SearchTextWatcher searchTextWatcher) {
        this.owner = searchTextWatcher;
    }

    public void onSuggestions(String keyword, SuggestItem suggestions[]) {
        owner.layout.handler.post(new SuggestionUpdateRunnable(this, keyword, suggestions));
    }

    public void onError(int code, String message) {
    }

    final SearchTextWatcher owner;
}
