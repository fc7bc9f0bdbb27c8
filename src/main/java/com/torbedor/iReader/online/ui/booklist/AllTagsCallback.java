/*
 * Reply to the channel's tag catalogue: the groups are parsed into the tag map; a failure shows the
 * search panel's no-network view.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.net.OnHttpsEventListener;

class AllTagsCallback implements OnHttpsEventListener {
    final ActivityBookListChannel activity;

    AllTagsCallback(ActivityBookListChannel activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpEvent(int event, Object data) {
        if (event == 5 && data != null) {
            ActivityBookListChannel.deliverTags(activity, (String) data);
        } else if (event == 0 || event == 11) {
            activity.mHandler.post(new AlternatePurchaseFlowSelector(activity));
        }
    }
}
