/*
 * Returning true consumes every long click, so the view's default long-press handling never runs.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;

/**
 * Blocks long click on WebView.
 */
class LongClickBlocker implements View.OnLongClickListener {

    final ProgressWebView view;

    LongClickBlocker(ProgressWebView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
