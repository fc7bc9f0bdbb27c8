/*
 * Key listener for the TXT reader that consumes nothing: returning false leaves every key event to
 * the view's normal handling.
 */
package com.torbedor.iReader.read.ui;

import android.view.KeyEvent;
import android.view.View;

class TxtKeyListener implements View.OnKeyListener {

    final Activity_BookBrowser_TXT browser;

    TxtKeyListener(Activity_BookBrowser_TXT activity_BookBrowser_TXT) {

        this.browser = activity_BookBrowser_TXT;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {

        return false;
    }
}
