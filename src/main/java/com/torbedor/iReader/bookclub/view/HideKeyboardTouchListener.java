/*
 * Hides the soft keyboard when a touch starts on the new-post content view, using the text field's
 * window token.
 */
package com.torbedor.iReader.bookclub.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final CourtyPublishNewWindow owner;
    HideKeyboardTouchListener(CourtyPublishNewWindow owner) {
        this.owner = owner;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((InputMethodManager) owner.contentEdit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(owner.contentEdit.getWindowToken(), 0);
        }
        // Returning false leaves the touch unconsumed, so the content view gets no further events
        // of that gesture.
        return false;
    }
}
