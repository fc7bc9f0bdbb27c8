/*
 * Sends the swipe-to-refresh gesture to ActivityMissionDetail.refreshData, which shows the spinner
 * and reloads the task detail by its id.
 */
package com.torbedor.iReader.active.welfare;

import android.support.v4.widget.SwipeRefreshLayout;

class MissionDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ActivityMissionDetail activity;

    MissionDetailRefreshListener(ActivityMissionDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshData();
    }
}
