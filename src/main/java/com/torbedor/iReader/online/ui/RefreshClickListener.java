package com.torbedor.iReader.online.ui;

import android.view.View;

/**
 * Refreshes the current WebView when user clicks the refresh button.
 */
class RefreshClickListener implements View.OnClickListener {

    final ActivityOnline online;

    RefreshClickListener(ActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onClick(View v) {
        // Refresh goes through the controller, unlike the reload button, which calls
        // ActivityOnline.reloadPage.
        online.coverController.openSearch();
    }
}
