/*
 * Network-check callback for downloading one chapter. Both accepting answers, onConfirm and
 * onDownloadNow, queue the stored chapter's bookId and chapterId with CartoonDownloadManager. No
 * network shows a toast, and prompting or cancelling does nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import cartoondownload.CartoonDownloadItem;

import cartoondownload.CartoonDownloadManager;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class SingleChapterDownloadCallback implements CartoonSelectionHelper.NetCheckCallback {
    final CartoonDownloadDeletePage page;
    final CartoonDownloadItem chapter;

    SingleChapterDownloadCallback(CartoonDownloadDeletePage page, CartoonDownloadItem chapter) {
        this.page = page;
        this.chapter = chapter;
    }

    @Override
    public void onPrompting() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // Only the chapter's ids are passed, so the request does not depend on the page's state.
        CartoonDownloadManager.getInstance().downloadChapter(this.chapter.bookId, this.chapter.chapterId);
    }

    @Override
    public void onNoNetwork() {
        APP.showToast(R.string.cartoon_download_network_prompt);
    }

    @Override
    public void onDownloadNow() {
        // Same request as onConfirm, so either accepting answer starts the download.
        CartoonDownloadManager.getInstance().downloadChapter(this.chapter.bookId, this.chapter.chapterId);
    }
}
