/*
 * Runnable that hides the refresh indicator of its ProgressWebView when run.
 */
package com.torbedor.iReader.online.ui;

/**
 * Completes page refresh.
 */
class PageRefreshTask implements Runnable {

    final ProgressWebView view;

    PageRefreshTask(ProgressWebView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.hideRefreshing();
    }
}
