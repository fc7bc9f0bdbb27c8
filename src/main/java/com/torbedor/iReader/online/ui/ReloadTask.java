/*
 * Runnable that calls ActivityOnline.reloadPage for its activity, so a reload can be posted to a
 * handler.
 */
package com.torbedor.iReader.online.ui;

/**
 * Reloads the current WebView page.
 */
class ReloadTask implements Runnable {

    final ActivityOnline online;

    ReloadTask(ActivityOnline online) {
        this.online = online;
    }

    @Override
    public void run() {
        ActivityOnline.reloadPage(online);
    }
}
