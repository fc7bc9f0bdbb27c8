/*
 * Detaches the error view from the web view's parent when that parent has more than one child. It
 * then asks the parent to redraw through postInvalidate, which can be called off the UI thread.
 */
package com.torbedor.iReader.online.ui;

import android.view.ViewGroup;

/**
 * Removes the error view from the WebView container.
 */
class BaseViewRemoverTask implements Runnable {

    final ActivityOnlineBase base;

    BaseViewRemoverTask(ActivityOnlineBase base) {
        this.base = base;
    }

    @Override
    public void run() {
        ViewGroup parent = (ViewGroup) base.getWebView2().getParent();
        if (parent.getChildCount() > 1) {
            parent.removeView(base.errorView);
        }
        parent.postInvalidate();
    }
}
