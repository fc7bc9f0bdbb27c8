package com.torbedor.iReader.ui.extension.view;

import android.view.View;

/** When the field's layout changes, asks for its dropdown to be placed again after the next draw. */
class LayoutChangeListener implements View.OnLayoutChangeListener {
    final FixedAutoCompleteTextView textView;

    LayoutChangeListener(FixedAutoCompleteTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            textView.dropDownPending = true;
        }
    }
}
