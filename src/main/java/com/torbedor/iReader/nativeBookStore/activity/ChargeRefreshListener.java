/*
 * Forwards a swipe-to-refresh gesture to ActivityCharge's clearCurrentActivity, and that
 * activity's code decides what the refresh does.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class ChargeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivityCharge activity;
    
    ChargeRefreshListener(ActivityCharge acivity) {
        this.activity = acivity;
    }

    @Override
    public void onRefresh() {
        this.activity.clearCurrentActivity();
    }
}
