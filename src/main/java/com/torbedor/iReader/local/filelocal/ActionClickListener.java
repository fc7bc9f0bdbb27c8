/*
 * Forwards every click on its view to the owning activity, which then shows its path tree popup.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final ActivityLocalBook activity;

    ActionClickListener(ActivityLocalBook activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onClick(View view) {
        this.activity.showPathTreePopup();
    }
}
