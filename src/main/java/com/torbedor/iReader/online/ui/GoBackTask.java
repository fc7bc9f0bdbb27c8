package com.torbedor.iReader.online.ui;

/**
 * Reloads the WebView if it has history, otherwise loads the pending page.
 */
class GoBackTask implements Runnable {

    final ActivityOnline online;

    GoBackTask(ActivityOnline online) {
        this.online = online;
    }

    @Override
    public void run() {
        // With history, the current page is reloaded rather than navigated back. Without history,
        // the pending page is loaded.
        if (online.getWebView2().canGoBack()) {
            online.getWebView2().reload();
        } else {
            online.loadUrlWithReset(online.currentUrl);
        }
    }
}
