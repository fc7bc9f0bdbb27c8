/*
 * Click handler on the load error text that retries the chapter list load by calling the owner's
 * startDownload.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

class DownloadRetryClickListener implements View.OnClickListener {
    final DownloadingView owner;

    DownloadRetryClickListener(DownloadingView downloadingView) {
        this.owner = downloadingView;
    }

    @Override
    public void onClick(View v) {
        this.owner.startDownload();
    }
}
