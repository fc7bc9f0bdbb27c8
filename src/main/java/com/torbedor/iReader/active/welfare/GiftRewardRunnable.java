/*
 * Runs on the activity's handler after a grid gift claim: it closes the progress dialog, then
 * either marks count gifts from position as drawn and flags the caller for refresh, or shows the
 * failure toast.
 */
package com.torbedor.iReader.active.welfare;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class GiftRewardRunnable implements Runnable {

    final ActivityMissionDetail activity;
    /**
     * result is the column value from onLayoutChanged; only values above zero count as success.
     */
    final int result, position, count;

    GiftRewardRunnable(ActivityMissionDetail activity, int result, int position, int count) {
        this.activity = activity;
        this.result = result;
        this.position = position;
        this.count = count;
    }

    @Override
    public void run() {
        APP.hideProgressDialog();
        if (result > 0) {
            APP.showToast(R.string.mission_detail_gift_reward_success);
            activity.adapter.markGridGiftDrawn(position, count);
            activity.needRefresh = true;
        } else {
            APP.showToast(R.string.mission_detail_gift_reward_failure);
        }
    }
}
