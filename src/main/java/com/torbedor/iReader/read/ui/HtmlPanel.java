package com.torbedor.iReader.read.ui;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.torbedor.iReader.read.Book.BookFactory;

/**
 * Shows the target of a link in the book in a web view over the lower part of the page; Back
 * closes it.
 */
class HtmlPanel {
    final Activity_BookBrowser_TXT activity;
    final ViewGroup container;
    final BookFactory book;
    private PanelStateCallback listener;
    private WebView webView;

    HtmlPanel(Activity_BookBrowser_TXT activity, ViewGroup container, BookFactory book) {
        this.activity = activity;
        this.container = container;
        this.book = book;
    }

    void setListener(PanelStateCallback listener) {
        this.listener = listener;
    }

    /** A web address is loaded; anything else is shown as the panel's HTML. */
    void show(String link) {
        if (webView == null) {
            webView = new WebView(activity);
        }
        if (link != null && (link.startsWith("http://") || link.startsWith("https://"))) {
            webView.loadUrl(link);
        } else {
            webView.loadDataWithBaseURL(null, link == null ? "" : link, "text/html", "utf-8", null);
        }
        if (webView.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    container.getHeight() > 0 ? container.getHeight() / 2 : FrameLayout.LayoutParams.MATCH_PARENT,
                    android.view.Gravity.BOTTOM);
            container.addView(webView, lp);
        }
        if (listener != null) {
            listener.onOpened();
            listener.onShown();
        }
    }

    boolean isShowing() {
        return webView != null && webView.getParent() != null;
    }

    boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    void dismiss() {
        if (isShowing()) {
            container.removeView(webView);
            if (listener != null) {
                listener.onClosed();
            }
        }
    }
}
