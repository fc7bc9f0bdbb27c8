/*
 * Click handler that forwards every click to the skin activity's onActionClick, whichever view was
 * clicked.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.view.View;

class SkinActionClickListener implements View.OnClickListener {
    final ActivitySkin activity;

    SkinActionClickListener(ActivitySkin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onActionClick();
    }

}
