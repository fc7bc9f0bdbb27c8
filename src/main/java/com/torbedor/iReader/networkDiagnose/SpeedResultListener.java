/*
 * Callback for the speed check that posts all its work to the activity's mHandler. A result, even
 * a null one, goes to SecondSpeedResultTask and an error goes to SecondExceptionTask; both update
 * the link row.
 */
package com.torbedor.iReader.networkDiagnose;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;
import com.torbedor.iReader.networkDiagnose.item.ExtraItem;

import task.AsyncNetTask;

class SpeedResultListener implements AsyncNetTask.ResultCallback<ExtraItem> {

    final ActivityNetworkDiagnose activity;

    SpeedResultListener(ActivityNetworkDiagnose activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ExtraItem result) {
        activity.mHandler.post(new SecondSpeedResultTask(this, result));
    }

    @Override
    public void onError(DiagnoseException exception) {
        activity.mHandler.post(new SecondExceptionTask(this, exception));
    }
}
