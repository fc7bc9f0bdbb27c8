package com.torbedor.iReader.cloud3.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the cloud shelf again on every change of the search box.
 */
class SearchTextWatcher implements TextWatcher {
    final CloudBookSearchDialog dialog;

    SearchTextWatcher(CloudBookSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.updateSearchResult(s.toString());
    }
}
