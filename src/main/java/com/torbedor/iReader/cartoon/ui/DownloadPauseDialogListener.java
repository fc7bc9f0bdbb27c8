/*
 * Answers the network prompt while downloads run. Prompting, cancel and no network each pause the
 * book's downloads, confirming resumes them, and choosing to download now does nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import cartoondownload.CartoonDownloadManager;

/**
 * 下载暂停时的网络状态监听器
 */
class DownloadPauseDialogListener implements CartoonSelectionHelper.NetCheckCallback {

    private final ActivityCartoonDownloadNew activity;

    DownloadPauseDialogListener(ActivityCartoonDownloadNew activity) {
        this.activity = activity;
    }

    @Override
    public void onPrompting() {
        // 提示状态,暂停下载
        CartoonDownloadManager.getInstance().pauseDownload(
                activity.bookId);
    }

    @Override
    public void onCancel() {
        // 取消,暂停下载
        CartoonDownloadManager.getInstance().pauseDownload(
                activity.bookId);
    }

    @Override
    public void onConfirm() {
        // 确认继续下载
        CartoonDownloadManager.getInstance().resumeDownload(
                activity.bookId);
    }

    @Override
    public void onNoNetwork() {
        // 无网络,暂停下载
        CartoonDownloadManager.getInstance().pauseDownload(
                activity.bookId);
    }


    @Override
    public void onDownloadNow() {
        // 立即下载,不需要额外操作
    }
}
