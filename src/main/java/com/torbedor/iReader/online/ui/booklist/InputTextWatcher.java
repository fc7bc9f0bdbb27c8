/*
 * Hides a visible prompt once the typed name is at most 15 characters. For example, trimming a
 * 16-character name to 15 hides it, while longer text leaves the prompt up.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {

    InputTextWatcher(CreateBookListDialog dialog) {
        this.dialog = dialog;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable editable) {
        if (dialog.inputView.getText().toString().length() <= 15 && dialog.promptView != null && dialog.promptView.getVisibility() == View.VISIBLE)
            dialog.promptView.setVisibility(View.GONE);
    }

    final CreateBookListDialog dialog;
}
