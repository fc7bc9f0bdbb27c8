/*
 * Starts a reload of the sign-in info when the user pulls to refresh, by calling the sign
 * activity's loadSignInfo.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class SignRefreshListener implements
        SwipeRefreshLayout.OnRefreshListener {
    final ActivitySign activity;
    
    SignRefreshListener(ActivitySign activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadSignInfo();
    }
}
