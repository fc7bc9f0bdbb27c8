package com.torbedor.iReader.nativeBookStore.activity;

import android.text.Editable;
import android.text.TextWatcher;

class UserEditNameWatcher implements TextWatcher {
    final ActivityUserEdit activity;

    UserEditNameWatcher(ActivityUserEdit activityUserEdit) {
        this.activity = activityUserEdit;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // ASCII letters and digits count once, every other character twice
        int length = 0;
        int end = s.length();
        for (int i = 0; i < s.length(); i++) {
            // Character.isDigit accepts any Unicode digit, so non-ASCII digits also count once.
            if ((s.charAt(i) < 'a' || s.charAt(i) > 'z') && ((s.charAt(i) < 'A' || s.charAt(i) > 'Z') && !Character.isDigit(s.charAt(i)))) {
                length += 2;
            } else {
                length++;
            }
            if (length > 20 && end == s.length()) {
                end = i;
            }
        }
        // A long paste is cut at once after the longest start whose weight is at most 20. For
        // example, 8 letters plus 6 other characters weigh 20 and are kept.
        if (length > 20) {
            s.delete(end, s.length());
        }
    }
}
