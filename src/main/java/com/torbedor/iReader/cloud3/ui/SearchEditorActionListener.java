/*
 * When the keyboard's search action fires, this hides the keyboard and returns true to consume it.
 * Other actions return false so the default handling runs. The results are not requeried here.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final CloudBookSearchDialog dialog;

    SearchEditorActionListener(CloudBookSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean inputSearchKey = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            inputSearchKey = true;
            dialog.hideKeyboard();
        }
        return inputSearchKey;
    }
}
