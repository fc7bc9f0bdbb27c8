package com.torbedor.iReader.ui.window;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The clear button shows while the search box holds text. */
class SearchTextWatcher implements TextWatcher {
    final WindowReadSearch search;

    SearchTextWatcher(WindowReadSearch search) {
        this.search = search;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        search.updateClearButton(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
