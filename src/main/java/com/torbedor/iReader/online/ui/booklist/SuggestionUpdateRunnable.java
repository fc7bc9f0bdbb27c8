/*
 * Shows suggestions only if their keyword still equals the search box text, ignoring case. A reply
 * for "abc" is dropped once the box reads "abcd", so a late reply cannot overwrite newer input.
 */
package com.torbedor.iReader.online.ui.booklist;

import model.SuggestItem;

class SuggestionUpdateRunnable implements Runnable {

    SuggestionUpdateRunnable(SuggestionCallback suggestionCallback, String keyword, SuggestItem suggestions[]) {
        this.owner = suggestionCallback;
        this.keyword = keyword;
        this.suggestions = suggestions;
    }

    public void run() {
        if (keyword.equalsIgnoreCase(owner.owner.layout.searchInput.getText().toString()))
            owner.owner.layout.suggestionAdapter.setSuggestions(keyword, suggestions);
    }

    final SuggestionCallback owner;
    final String keyword;
    final SuggestItem suggestions[];
}
