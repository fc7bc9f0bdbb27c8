/*
 * Callback for the CDN route check that only posts UI work to the activity's mHandler: a result
 * goes to IpInfoTask and an error goes to CdnAbnormalTask.
 */
package com.torbedor.iReader.networkDiagnose;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;
import com.torbedor.iReader.networkDiagnose.item.RouteItem;

import task.AsyncNetTask;

class IpInfoListener implements AsyncNetTask.ResultCallback<RouteItem> {

    final ActivityNetworkDiagnose activity;

    IpInfoListener(ActivityNetworkDiagnose activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(RouteItem item) {
        // A null result posts nothing and leaves the CDN row unchanged.
        if (item != null) {
            activity.mHandler.post(new IpInfoTask(this, item));
        }
    }

    @Override
    public void onError(DiagnoseException exception) {
        // Clearing netNormal makes the final summary read abnormal. The CDN checker is then
        // cancelled and removed from checkRunner before the failure is shown.
        activity.netNormal = false;
        activity.cdnChecker.cancel();
        activity.checkRunner.remove(activity.cdnChecker);
        activity.mHandler.post(new CdnAbnormalTask(this, exception));
    }
}
