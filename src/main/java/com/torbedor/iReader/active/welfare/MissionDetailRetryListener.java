/*
 * A click on the loading-error view reloads the task detail by id through the presenter directly,
 * without setting loading or showing the spinner.
 */
package com.torbedor.iReader.active.welfare;

import android.view.View;

class MissionDetailRetryListener implements View.OnClickListener {

    final ActivityMissionDetail activity;

    MissionDetailRetryListener(ActivityMissionDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.loadDetail(String.valueOf(activity.rewardTask.id));
    }
}
