/*
 * Back button handler for the local-book screen. After logging the event, it closes the activity
 * on tab 0 and otherwise moves the current directory up one level.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class LocalBookBackClickListener implements View.OnClickListener {
    final ActivityLocalBook activity;

    LocalBookBackClickListener(ActivityLocalBook activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        BEvent.event("mu0102");
        if (this.activity.tabIndex == 0) {
            this.activity.finish();
        } else {
            this.activity.navigateToParentDirectory();
        }
    }
}
