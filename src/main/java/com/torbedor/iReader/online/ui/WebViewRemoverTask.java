/*
 * Detaches the error view from the web view's parent when that parent holds more than one child.
 * It then requests a redraw with postInvalidate, which can be called off the UI thread.
 */
package com.torbedor.iReader.online.ui;

import android.view.ViewGroup;

/**
 * Removes progress indicator and invalidates the WebView's container.
 */
class WebViewRemoverTask implements Runnable {

    final ProgressWebView view;

    WebViewRemoverTask(ProgressWebView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ViewGroup parent = (ViewGroup) view.webView.getParent();
        if (parent.getChildCount() > 1) {
            parent.removeView(view.errorView);
        }
        parent.postInvalidate();
    }
}
