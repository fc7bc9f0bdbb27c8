/*
 * An edit field that reports each change of its text, with itself, to one listener.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class ViewEditText extends EditText {
    private BookListDetailAdapter.TextChangeListener listener;

    public ViewEditText(Context context) {
        this(context, null);
    }

    public ViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(ViewEditText.this, s);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setListener(BookListDetailAdapter.TextChangeListener listener) {
        this.listener = listener;
    }
}
