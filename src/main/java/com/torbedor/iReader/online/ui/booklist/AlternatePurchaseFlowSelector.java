/*
 * The tag catalogue could not be had or read: the loading mark goes and the search panel's
 * no-network view shows.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class AlternatePurchaseFlowSelector implements Runnable {
    final ActivityBookListChannel activity;

    AlternatePurchaseFlowSelector(ActivityBookListChannel activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchLoading.setVisibility(View.GONE);
        activity.searchNoNet.setVisibility(View.VISIBLE);
    }
}
