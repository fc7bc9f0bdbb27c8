/*
 * Routes link loading for a WindowWebView and reports page completion and load errors to the
 * view's eventListener as TYPE_VALUE_THREE and TYPE_VALUE_FOUR events with an empty extra.
 */
package com.torbedor.iReader.bookCityWindow;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class WindowWebViewClient extends WebViewClient {

    final WindowWebView window;

    WindowWebViewClient(WindowWebView wwv) {
        super();
        window = wwv;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // Case-insensitive match: any URL containing "launch=outside" opens outside the view
            // through APP.openCustomTab.
            if (url.toLowerCase().contains("launch=outside")) {
                APP.openCustomTab(url);
                return true;
            }
        } catch (Exception e) {
            // Any exception above, including one from a null url, ends in the need_web_browser
            // toast instead of a load.
            APP.showToast(APP.getString(R.string.need_web_browser));
            return true;
        }
        // Every other link loads in the same view; returning true on all paths keeps WebView from
        // loading the URL itself.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (window.eventListener != null) {
            window.eventListener.onWebEvent(window, WebViewEventListener.TYPE_VALUE_THREE, "");
        }
    }


    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (window.eventListener != null) {
            window.eventListener.onWebEvent(window, WebViewEventListener.TYPE_VALUE_FOUR, "");
        }
    }

}
