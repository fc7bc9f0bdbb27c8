/*
 * Click handler that closes the plugin activity it was built with by calling finish on every
 * click.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ActivityPluginBase activity;

    CloseClickListener(ActivityPluginBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
