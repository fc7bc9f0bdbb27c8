package com.torbedor.iReader.online.ui;

import android.view.View;

/**
 * Reloads the current page when user clicks the reload button.
 */
class ReloadClickListener implements View.OnClickListener {

    final ActivityOnline online;

    ReloadClickListener(ActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onClick(View v) {
        // Uses the same static reload as ReloadTask, so a click and a posted reload behave the
        // same way.
        ActivityOnline.reloadPage(online);
    }
}
