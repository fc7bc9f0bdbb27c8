package com.torbedor.iReader.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the feedback message within the screen's limit of 200 characters (maxInputLength): typing or
 * pasting beyond it is cut off.
 */
class FeedBackTextWatcher implements TextWatcher {
    static final int MAX_LENGTH = 200;

    final ActivityFeedBack activity;

    FeedBackTextWatcher(ActivityFeedBack activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > MAX_LENGTH) {
            s.delete(MAX_LENGTH, s.length());
        }
    }
}
