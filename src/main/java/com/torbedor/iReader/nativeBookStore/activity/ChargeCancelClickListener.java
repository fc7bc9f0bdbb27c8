/*
 * Click handler that calls clearCurrentActivity on the charge screen and does nothing else.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

class ChargeCancelClickListener implements View.OnClickListener {
    final ActivityCharge activity;

    ChargeCancelClickListener(ActivityCharge activityCharge) {
        this.activity = activityCharge;
    }

    @Override
    public void onClick(View v) {
        this.activity.clearCurrentActivity();
    }
}
