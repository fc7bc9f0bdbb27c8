/*
 * Keeps the book list description counter current while the user types, showing how many of the
 * 240 allowed characters remain and hiding the description tip.
 */
package com.torbedor.iReader.ui.window;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.IMenu;

class BookListDescWatcher implements TextWatcher {
    final WindowBookListEdit edit;

    BookListDescWatcher(WindowBookListEdit windowEdit) {
        edit = windowEdit;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 输入框中的文字发生变化，就会调用该方法

        if (edit.descEdit.getText().toString().length() <= 240) {
            // Example: 200 characters leave 40. Above 240 characters this block is skipped, so the
            // counter and the tip stay as they were.
            int lastnum = 240 - edit.descEdit.getText().toString().length();
            edit.descCountView.setText(IMenu.file2ShelfHTML(
                    IreaderApplication.getInstance().getString(R.string.booklist_detail_last_name_number),
                    lastnum));
            // The tip is hidden only if it exists and is currently visible.
            if (edit.descTip != null && edit.descTip.getVisibility() == View.VISIBLE)
                edit.descTip.setVisibility(View.GONE);
        }
    }
}
