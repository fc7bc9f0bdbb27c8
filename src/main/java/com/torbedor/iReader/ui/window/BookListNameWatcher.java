/*
 * Keeps the book list name counter current while the user types, showing how many of the 15
 * allowed characters remain and hiding the name tip.
 */
package com.torbedor.iReader.ui.window;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.IMenu;

class BookListNameWatcher implements TextWatcher {
    final WindowBookListEdit edit;

    BookListNameWatcher(WindowBookListEdit windowEdit) {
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

        if (edit.nameEdit.getText().toString().length() <= 15) {
            // Example: 12 characters leave 3. Above 15 characters this whole block is skipped, so
            // the counter keeps its last value.
            int lastnum = 15 - edit.nameEdit.getText().toString().length();
            edit.nameCountView.setText(IMenu.file2ShelfHTML(
                    IreaderApplication.getInstance().getString(R.string.booklist_detail_last_name_number),
                    lastnum));
            // The tip is hidden only while the length is within the limit, and only if it exists
            // and is currently visible.
            if (edit.nameTip != null && edit.nameTip.getVisibility() == View.VISIBLE)
                edit.nameTip.setVisibility(View.GONE);
        }
    }
}
