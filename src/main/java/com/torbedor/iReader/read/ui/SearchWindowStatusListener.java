/*
 * Stops the search and hides the keyboard when the search window closes, and closes the navigation
 * bar after every close event, whatever the window.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowReadSearch;

import logging.ErrorLogger;

/**
 * Window status listener for the search panel — stops search and hides keyboard on close.
 */
class SearchWindowStatusListener implements ListenerWindowStatus {

    final Activity_BookBrowser_TXT activity;
    final WindowReadSearch searchWindow;

    SearchWindowStatusListener(Activity_BookBrowser_TXT activity,
                               WindowReadSearch searchWindow) {
        this.activity = activity;
        this.searchWindow = searchWindow;
    }

    @Override
    public void onOpened(int id) {
    }

    @Override
    public void onClosed(int id) {
        if (id == searchWindow.getId()) {
            // Exceptions from stopping the search or hiding the keyboard are logged and swallowed,
            // so the navigation bar is still closed.
            try {
                if (activity.searcher != null) {
                    activity.searcher.stopSearch();
                }
                searchWindow.hideKeyboard();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        // Runs for any window id, not only the search window.
        SystemBarUtil.closeNavigationBar(activity);
    }
}
