/*
 * Calls clearCurrentActivity on the activity for each click.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

class DownloadClickListener implements android.view.View.OnClickListener {

    private final ActivityCartoonDownloadNew activity;

    DownloadClickListener(ActivityCartoonDownloadNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearCurrentActivity();
    }
}
