package com.torbedor.iReader.account.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

/**
 * Loading failed: stops the spinner and says the network failed.
 */
class ClearCurrentActivityRunnable implements Runnable {

    final ActivityAccountDetail activity;

    ClearCurrentActivityRunnable(ActivityAccountDetail activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
        APP.showToast(R.string.tip_net_error);
    }
}
