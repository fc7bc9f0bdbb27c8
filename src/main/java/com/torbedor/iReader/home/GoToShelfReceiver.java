/*
 * Handles the local go_to_bookshelf broadcast. Only while the store tab is current
 * (isBookshelfReady) does it call setTabSelected(true), which selects tab 1.
 */
package com.torbedor.iReader.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GoToShelfReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    public GoToShelfReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.isBookshelfReady()) {
            activity.setTabSelected(true);
        }
    }
}
