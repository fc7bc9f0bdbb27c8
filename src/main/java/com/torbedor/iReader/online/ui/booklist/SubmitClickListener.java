/*
 * Sends the trimmed name, with the dialog's names array, to create a book list. Empty input and
 * repeated taps are guarded against.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.TextUtils;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import com.torbedor.iReader.online.ui.booklist.BookListApi.BookListCallbacks;

class SubmitClickListener implements android.view.View.OnClickListener {

    SubmitClickListener(CreateBookListDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        String s = dialog.inputView.getText().toString().trim();
        // Input made only of spaces trims to empty and gets a toast instead of a request.
        if (TextUtils.isEmpty(s))
            APP.showToast(R.string.book_list_general__input_null);
        else if (!dialog.submitting) {
            // Set before sending, so further taps do nothing until a failure reply clears it.
            dialog.submitting = true;
            BookListCallbacks.getInstance().createBookList(1, s, "", dialog.names, new CreateBookListCallback(this));
        }
    }

    final CreateBookListDialog dialog;
}
