package com.torbedor.iReader.fileDownload.UI;

import android.view.View;

/**
 * Close button of the font screen's "downloading over Wi-Fi" hint: hides the hint it sits in.
 */
class WifiAutoDownloadCloseListener implements View.OnClickListener {
    final ActivityAllFont activity;

    WifiAutoDownloadCloseListener(ActivityAllFont activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((View) v.getParent()).setVisibility(View.GONE);
    }
}
