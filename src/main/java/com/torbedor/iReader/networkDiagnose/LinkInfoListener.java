/*
 * Callback for the link route check that only posts UI work to the activity's mHandler: a result
 * goes to LinkInfoTask and an error goes to LinkAbnormalTask.
 */
package com.torbedor.iReader.networkDiagnose;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;
import com.torbedor.iReader.networkDiagnose.item.RouteItem;

import task.AsyncNetTask;

class LinkInfoListener implements AsyncNetTask.ResultCallback<RouteItem> {

    final ActivityNetworkDiagnose activity;

    LinkInfoListener(ActivityNetworkDiagnose activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(RouteItem item) {
        // A null result posts nothing and leaves the link row unchanged.
        if (item != null) {
            activity.mHandler.post(new LinkInfoTask(this, item));
        }
    }

    @Override
    public void onError(DiagnoseException exception) {
        // Clearing netNormal makes the final summary read abnormal. The link checker is then
        // cancelled and removed from checkRunner before the failure is shown.
        activity.netNormal = false;
        activity.linkChecker.cancel();
        activity.checkRunner.remove(activity.linkChecker);
        activity.mHandler.post(new LinkAbnormalTask(this, exception));
    }
}
