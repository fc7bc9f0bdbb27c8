/*
 * Click handler that selects the skin named 经典木纹 on the skin activity, whichever view was clicked.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.view.View;

class SkinSelectClickListener implements View.OnClickListener {
    final ActivitySkin activity;

    SkinSelectClickListener(ActivitySkin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.selectSkin("经典木纹");
    }

}
