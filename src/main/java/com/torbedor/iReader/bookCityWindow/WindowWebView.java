package com.torbedor.iReader.bookCityWindow;

import android.content.Context;

import com.torbedor.iReader.app.ui.AbsDownloadWebView;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.net.BackendHost;

/**
 * The web view of a store pop-up window. Its clients report the page title, the end of a load and
 * load errors to the listener; its page reaches the app through the same script bridge as the
 * store pages.
 */
public class WindowWebView extends AbsDownloadWebView {
    WebViewEventListener eventListener;

    public WindowWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WindowWebViewClient(this));
        setWebChromeClient(new WindowWebChromeClient(this));
        addJavascriptInterface(new JavascriptAction(this), CustomWebView.JS_NAME);
    }

    public void setmIWbViewProgListener(WebViewEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(BackendHost.rewrite(url));
    }
}
