/*
 * The channel's index page could not be had or read: the no-network view takes the list's place.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class ChargeInfoCallback implements Runnable {
    final ActivityBookListChannel activity;

    ChargeInfoCallback(ActivityBookListChannel activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.channelNoNet.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.INVISIBLE);
    }
}
