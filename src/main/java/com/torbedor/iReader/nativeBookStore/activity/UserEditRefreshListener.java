/*
 * Pull-to-refresh handler for the user edit screen that calls loadProfile, the same call the
 * submit click makes.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class UserEditRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivityUserEdit activity;

    UserEditRefreshListener(ActivityUserEdit activityUserEdit) {
        this.activity = activityUserEdit;
    }

    @Override
    public void onRefresh() {
        this.activity.loadProfile();
    }
}
