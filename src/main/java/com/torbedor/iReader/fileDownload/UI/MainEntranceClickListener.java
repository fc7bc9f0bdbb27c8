/*
 * Click handler on the plugin main screen that opens the all-fonts activity through
 * ActivityLauncher, passing the activity, null and 0.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.view.View;

import com.torbedor.iReader.Entrance.ActivityLauncher;

class MainEntranceClickListener implements View.OnClickListener {
    final ActivityPluginMain activity;

    MainEntranceClickListener(ActivityPluginMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openAllFontActivity(this.activity, null, 0);
    }
}
