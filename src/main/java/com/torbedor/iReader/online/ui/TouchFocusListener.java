/*
 * On press and on release, gives focus to the touched view if it does not already have it.
 * Returning false leaves the event unconsumed, so the view's own touch handling and scrolling
 * still run.
 */
package com.torbedor.iReader.online.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Focus management for the WebView — requests focus on ACTION_DOWN/UP events.
 */
class TouchFocusListener implements View.OnTouchListener {

    final ProgressWebView view;

    TouchFocusListener(ProgressWebView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
