/*
 * Handles the search dialog's back and clear buttons by comparing the clicked view with the
 * dialog's fields. Back hides the keyboard and dismisses the dialog; clear empties the input and
 * resets the results.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

class SearchDialogClickListener implements View.OnClickListener {
    final CloudBookSearchDialog dialog;

    SearchDialogClickListener(CloudBookSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == dialog.backButton) {
            dialog.hideKeyboard();
            dialog.dismiss();
        } else if (v == dialog.clearButton) {
            //清空时重新搜索空
            dialog.searchInput.setText("");
            dialog.updateSearchResult("");

        }
    }
}
