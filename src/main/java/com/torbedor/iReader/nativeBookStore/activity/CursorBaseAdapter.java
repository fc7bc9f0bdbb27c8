/*
 * Shows the nickname field's cursor while the soft keyboard is visible and hides it when the
 * keyboard goes away.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import app.bookstore.SoftKeyboardWatcher;

class CursorBaseAdapter implements SoftKeyboardWatcher.KeyboardListener {
    final ActivityUserEdit activity;

    CursorBaseAdapter(ActivityUserEdit activityUserEdit) {
        this.activity = activityUserEdit;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        this.activity.nickNameEdit.setCursorVisible(isVisible);
    }
}
