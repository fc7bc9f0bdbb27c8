package com.torbedor.iReader.bookclub;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the shelf as the search text changes: the keyword goes to the activity's one
 * SearchRunnable, which is run again in place of a run still waiting on the handler.
 */
class ChargeCancelClickListener implements TextWatcher {
    final ActivityBookShelfSelectBook activity;

    ChargeCancelClickListener(ActivityBookShelfSelectBook activity) {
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
        activity.mHandler.removeCallbacks(activity.searchRunnable);
        activity.searchRunnable.setKeyword(s.toString().trim());
        activity.mHandler.post(activity.searchRunnable);
    }
}
