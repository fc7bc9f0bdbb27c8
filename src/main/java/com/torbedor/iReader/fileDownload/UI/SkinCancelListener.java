/*
 * Cancel callback for the skin screen that stops the activity's loader when one exists. With no
 * loader, it does nothing.
 */
package com.torbedor.iReader.fileDownload.UI;

import com.torbedor.iReader.app.APP;

class SkinCancelListener implements APP.CancelListener {
    final ActivitySkin activity;

    SkinCancelListener(ActivitySkin activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Object obj) {
        if (this.activity.loader != null) {
            this.activity.loader.cancel();
        }
    }
}
