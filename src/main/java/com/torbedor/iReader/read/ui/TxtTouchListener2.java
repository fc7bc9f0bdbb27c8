/*
 * Touch listener for the TXT reader that returns false, so every touch event continues to the
 * view's own handling.
 */
package com.torbedor.iReader.read.ui;

import android.view.MotionEvent;
import android.view.View;

class TxtTouchListener2 implements View.OnTouchListener {

    final Activity_BookBrowser_TXT browser;

    TxtTouchListener2(Activity_BookBrowser_TXT activity) {

        browser = activity;
    }

    @Override

    public boolean onTouch(View view, MotionEvent event) {

        return false;
    }
}
