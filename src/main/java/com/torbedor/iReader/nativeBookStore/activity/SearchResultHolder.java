/*
 * Click handler that calls loadProfile on the user edit screen, the same call the refresh and
 * submit handlers make.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

class SearchResultHolder implements View.OnClickListener {
    final ActivityUserEdit activity;

    SearchResultHolder(ActivityUserEdit activityUserEdit) {
        this.activity = activityUserEdit;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadProfile();
    }
}
