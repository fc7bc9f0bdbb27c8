/*
 * A tap on the search panel's no-network view asks for the tag catalogue again.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class FinishBroadcastReceiver implements View.OnClickListener {
    final ActivityBookListChannel activity;

    FinishBroadcastReceiver(ActivityBookListChannel activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadAllTags();
    }
}
