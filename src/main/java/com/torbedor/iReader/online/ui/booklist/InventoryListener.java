/*
 * Reply to the channel's index page: the sections are parsed into the lists; a failure shows the
 * no-network view.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.net.OnHttpsEventListener;

class InventoryListener implements OnHttpsEventListener {
    final ActivityBookListChannel activity;

    InventoryListener(ActivityBookListChannel activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpEvent(int event, Object data) {
        if (event == 5 && data != null) {
            ActivityBookListChannel.deliverIndexPage(activity, (String) data);
        } else if (event == 0 || event == 11) {
            activity.mHandler.post(new ChargeInfoCallback(activity));
        }
    }
}
