/*
 * Pull-to-refresh handler: it turns on the progress-bar flag, records a "pulldown_refresh" event,
 * and loads the web view's original URL again.
 */
package com.torbedor.iReader.online.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

/**
 * Triggers WebView reload on refresh.
 */
class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ProgressWebView view;

    PullRefreshListener(ProgressWebView view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {
        view.showProgressBar = true;
        BEvent.event("pulldown_refresh");
        String currentUrl = view.webView.getOriginalUrl();
        // With no original URL there is nothing to reload, so only the flag and the event take
        // effect.
        if (TextUtils.isEmpty(currentUrl)) {
            return;
        }
        // Loading is stopped first so the new request replaces any load still in progress. A URL
        // containing the chromewebdata marker is refreshed with reload() instead of being loaded
        // by address.
        view.webView.stopLoading();
        if (currentUrl.contains("data:text/html,chromewebdata")) {
            view.webView.reload();
        } else {
            view.webView.loadUrl(currentUrl);
        }
    }
}
