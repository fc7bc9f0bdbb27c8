/*
 * Network-check callback for a bulk download. On confirm or download-now, it resumes all of the
 * page's book in CartoonDownloadManager; with no network, it shows a toast.
 */
package com.torbedor.iReader.cartoon.ui;

import cartoondownload.CartoonDownloadManager;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class DownloadAllCallback implements CartoonSelectionHelper.NetCheckCallback {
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
        CartoonDownloadManager.getInstance().resumeDownload(this.page.bookKey);
    }

    @Override
    public void onNoNetwork() {
        APP.showToast(R.string.cartoon_download_network_prompt);
    }

    @Override
    public void onDownloadNow() {
        CartoonDownloadManager.getInstance().resumeDownload(this.page.bookKey);
    }
}
