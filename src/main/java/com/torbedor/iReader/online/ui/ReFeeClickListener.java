package com.torbedor.iReader.online.ui;

import android.view.View;

import com.torbedor.iReader.app.APP;

/**
 * Sends message 603 to the app on click in ActivityReFee.
 */
class ReFeeClickListener implements View.OnClickListener {

    final ActivityReFee activity;

    ReFeeClickListener(ActivityReFee activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is the same 603 message that is sent when a non-alipay install is declined.
        APP.sendEmptyMessage(603);
    }
}
