/*
 * Answers the network prompt for resuming a book's downloads: confirming or downloading now
 * resumes the download for the activity's book id, no network shows a toast, and prompting or
 * cancel does nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import cartoondownload.CartoonDownloadManager;

/**
 * 下载时的网络检测监听器
 */
class DownloadNetworkDialogListener implements CartoonSelectionHelper.NetCheckCallback {

    private final ActivityCartoonDownloadNew activity;

    DownloadNetworkDialogListener(ActivityCartoonDownloadNew activity) {
        this.activity = activity;
    }

    @Override
    public void onPrompting() {
        // 提示状态,不需要额外操作
    }

    @Override
    public void onCancel() {
        // 取消,不需要额外操作
    }

    @Override
    public void onConfirm() {
        // 确认后继续下载
        CartoonDownloadManager.getInstance().resumeDownload(
                activity.bookId);
    }

    @Override
    public void onNoNetwork() {
        // 无网络提示
        APP.showToast(R.string.cartoon_download_network_prompt);
    }

    @Override
    public void onDownloadNow() {
        // 立即下载(继续下载)
        CartoonDownloadManager.getInstance().resumeDownload(
                activity.bookId);
    }
}
