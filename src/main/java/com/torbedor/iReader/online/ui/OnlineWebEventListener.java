/*
 * Handles web view events for the online activity. Codes 0 and 3 clear the web history when the
 * static needClearHistory flag is set. Code 4 applies the page title and recomputes wasRestored
 * from the current URL.
 */
package com.torbedor.iReader.online.ui;

import android.text.TextUtils;

import com.torbedor.iReader.app.URL;

/**
 * Handles WebView events (history clearing, title) for ActivityOnline.
 */
class OnlineWebEventListener implements WebEventListener {

    final ActivityOnline online;

    OnlineWebEventListener(ActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onWebEvent(CustomWebView view, int state, Object data) {
        switch (state) {
            case 0:
                if (ActivityOnline.needClearHistory) {
                    // The flag is reset before clearing, so a single request clears history once,
                    // whichever of the two event codes arrives first.
                    ActivityOnline.needClearHistory = false;
                    online.getWebView2().clearHistory();
                }
                break;
            case 3:
                if (ActivityOnline.needClearHistory) {
                    ActivityOnline.needClearHistory = false;
                    online.getWebView2().clearHistory();
                }
                break;
            case 4:
                String title = (String) data;
                // An empty title, or one containing "torbedor.com", is not shown, so the bar keeps
                // its previous text.
                if (!TextUtils.isEmpty(title) && !title.contains("torbedor.com")) {
                    online.getCoverView().setTitleBarText(title);
                }
                // wasRestored is reset on each title event. It becomes true when the URL contains
                // "gobackbookshelf" (case-insensitive) or starts with a URL.PRELOAD_URLS entry
                // (case-sensitive). The loop stops at the first matching prefix.
                online.wasRestored = false;
                String currentUrl = online.getWebView2().getUrl();
                if (currentUrl != null) {
                    String lowered = currentUrl.toLowerCase();
                    if (lowered.indexOf("gobackbookshelf") >= 0) {
                        online.wasRestored = true;
                    } else {
                        String[] preloadUrls = URL.PRELOAD_URLS;
                        for (int j = 0; j < preloadUrls.length; j++) {
                            if (currentUrl.startsWith(preloadUrls[j])) {
                                online.wasRestored = true;
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
