/*
 * Network-check callback for a bulk download. On confirm or download-now, it hands the page's
 * pendingDownloads to CartoonDownloadManager.downloadAll; with no network, it shows a toast.
 */
package com.torbedor.iReader.cartoon.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class DownloadAllCallback implements CartoonEditPrefs.NetCheckCallback {
    final CartoonDownloadDeletePage page;

    DownloadAllCallback(CartoonDownloadDeletePage page) {
        this.page = page;
    }

    @Override
    public void onPrompting() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // pendingDownloads is read when the user answers, not at construction, so it gets whatever
        // the page holds at that moment.
        CartoonManagerHolder.CartoonDownloadManager.getInstance().downloadAll(this.page.pendingDownloads);
    }

    @Override
    public void onNoNetwork() {
        APP.showToast(R.string.cartoon_download_network_prompt);
    }

    @Override
    public void onDownloadNow() {
        CartoonManagerHolder.CartoonDownloadManager.getInstance().downloadAll(this.page.pendingDownloads);
    }
}
