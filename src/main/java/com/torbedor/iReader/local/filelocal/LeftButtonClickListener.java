/*
 * Click handler that reports event id mu0102 through BEvent and then moves the activity up to the
 * parent directory.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class LeftButtonClickListener implements View.OnClickListener {
    final ActivityLocalBook activity;

    LeftButtonClickListener(ActivityLocalBook activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onClick(View view) {
        BEvent.event("mu0102");
        this.activity.navigateToParentDirectory();
    }
}
