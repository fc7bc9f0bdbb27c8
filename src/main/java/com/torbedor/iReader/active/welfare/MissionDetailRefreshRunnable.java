/*
 * Posted by refreshData when the refresh layout has no handler yet, it shows the spinner only
 * while a load is still pending. This keeps a load that has already finished from leaving a stuck
 * spinner.
 */
package com.torbedor.iReader.active.welfare;

class MissionDetailRefreshRunnable implements Runnable {

    final ActivityMissionDetail activity;

    MissionDetailRefreshRunnable(ActivityMissionDetail activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loading) {
            activity.refreshLayout.setRefreshing(true);
        }
    }

}
