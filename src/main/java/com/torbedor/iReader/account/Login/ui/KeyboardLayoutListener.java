/*
 * Forwards every global layout event to KeyboardResizeHelper.adjustLayout and discards any
 * exception it throws, so a failure never escapes the layout callback.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final KeyboardResizeHelper helper;

    KeyboardLayoutListener(KeyboardResizeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onGlobalLayout() {
        try {
            helper.adjustLayout();
        } catch (Exception e) {
        }
    }

}
