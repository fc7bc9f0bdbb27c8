/*
 * Submit click handler that calls loadProfile on the user edit screen; the refresh and retry
 * handlers make the same call.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

class UserEditSubmitClickListener implements View.OnClickListener {
    final ActivityUserEdit activity;

    UserEditSubmitClickListener(ActivityUserEdit activityUserEdit) {
        this.activity = activityUserEdit;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadProfile();
    }
}
