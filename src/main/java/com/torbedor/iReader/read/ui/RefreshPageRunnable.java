/*
 * Redraws the current page, then clears the activity's refreshPending flag. The flag is cleared
 * only after onRefreshPage returns.
 */
package com.torbedor.iReader.read.ui;

class RefreshPageRunnable implements Runnable {
    final Activity_BookBrowser_TXT activity;

    RefreshPageRunnable(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.layoutCore.onRefreshPage(true);
        this.activity.refreshPending = false;
    }
}
