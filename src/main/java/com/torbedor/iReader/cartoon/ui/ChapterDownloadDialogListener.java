/*
 * Answers the network-check prompt for downloading one chapter. Both confirming and choosing to
 * download now start downloadChapter for the activity's book and this chapter's id; no network
 * shows a toast; prompting and cancel do nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cartoon.CartoonChapter;

import cartoondownload.CartoonDownloadManager;

class ChapterDownloadDialogListener implements CartoonSelectionHelper.NetCheckCallback {

    private final ActivityCartoonDownloadNew activity;
    private final CartoonChapter chapter;

    ChapterDownloadDialogListener(ActivityCartoonDownloadNew activity, CartoonChapter chapter) {
        this.activity = activity;
        // The chapter is fixed at construction, so each prompt needs its own listener.
        this.chapter = chapter;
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
        // 确认后下载章节
        CartoonDownloadManager.getInstance().downloadChapter(
                activity.bookId, chapter.chapterId);
    }

    @Override
    public void onNoNetwork() {
        // 无网络提示
        APP.showToast(R.string.cartoon_download_network_prompt);
    }

    @Override
    public void onDownloadNow() {
        // 立即下载
        CartoonDownloadManager.getInstance().downloadChapter(
                activity.bookId, chapter.chapterId);
    }
}
