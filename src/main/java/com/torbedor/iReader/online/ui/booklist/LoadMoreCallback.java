/*
 * Reply to the channel's next page: the page is parsed into the lists, a failure leaves the
 * footer as a retry button.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.jhq.fenai.R;
import com.torbedor.net.OnHttpsEventListener;

class LoadMoreCallback implements OnHttpsEventListener {
    final ActivityBookListChannel activity;

    LoadMoreCallback(ActivityBookListChannel activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpEvent(int event, Object data) {
        if (event == 5 && data != null) {
            ActivityBookListChannel.deliverBookLists(activity, (String) data);
        } else if (event == 0 || event == 11) {
            activity.mHandler.post(new Runnable() {
                public void run() {
                    activity.loadMoreProgress.setVisibility(android.view.View.GONE);
                    activity.loadMoreText.setText(R.string.booklist_load_more_retry);
                    activity.footerView.setEnabled(true);
                }
            });
        }
    }
}
