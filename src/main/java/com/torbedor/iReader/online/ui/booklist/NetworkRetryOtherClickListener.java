/*
 * Retry handler for the other list's network error view. It uses the same device check as
 * NetworkRetryClickListener, but a passing check reloads book lists with argument 1.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;

/**
 * Retry click listener for network error state (other list)
 */
class NetworkRetryOtherClickListener implements View.OnClickListener {
    
    final ActivityMyBookList activity;
    
    NetworkRetryOtherClickListener(ActivityMyBookList activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // A device code of -1 leads only to the no-network toast, and no request is made.
        if (Device.getDeviceCode() == -1) {
            int msgId = R.string.booklist_nonet_toast;
            APP.showToast(msgId);
        } else {
            activity.loadBookLists(1);
        }
    }
}
