/*
 * Retry handler for the network error view. When Device.getDeviceCode() returns -1 it only shows
 * the no-network toast; otherwise it asks the activity to reload book lists with argument 2.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;

/**
 * Retry click listener for network error state
 */
class NetworkRetryClickListener implements View.OnClickListener {
    
    final ActivityMyBookList activity;
    
    NetworkRetryClickListener(ActivityMyBookList activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        if (Device.getDeviceCode() == -1) {
            int msgId = R.string.booklist_nonet_toast;
            APP.showToast(msgId);
        } else {
            // NetworkRetryOtherClickListener passes 1 here instead; the two differ only in this
            // argument.
            activity.loadBookLists(2);
        }
    }
}
