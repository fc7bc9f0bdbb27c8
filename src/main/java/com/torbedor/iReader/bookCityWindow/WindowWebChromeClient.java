/*
 * Passes page titles from a WindowWebView to its eventListener as TYPE_VALUE_TWO events and leaves
 * progress changes unhandled.
 */
package com.torbedor.iReader.bookCityWindow;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * @Description 用于处理WindowWebView的一些WebChromeClient回调
 * 1.用于获取网页标题
 */
class WindowWebChromeClient extends WebChromeClient {
    final WindowWebView window;

    WindowWebChromeClient(WindowWebView wwv) {
        super();
        window = wwv;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

        //回调网页标题
        if (window.eventListener != null) {
            // The title is sent before the default handling runs; with no listener set it only
            // reaches super.
            window.eventListener.onWebEvent(window, WebViewEventListener.TYPE_VALUE_TWO, title);
        }
        super.onReceivedTitle(view, title);
    }
}
