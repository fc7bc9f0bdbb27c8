/*
 * Network-check callback for downloading one chapter from the new download screen. Confirm and
 * download-now do the same work: clear the "Cartoon_Chapter_Edit" selection, refresh the grid and
 * the download button, and ask BookDownloader to open the book at chapterId.
 */
package com.torbedor.iReader.cartoon.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.nativeBookStore.BookDownloader;

class DownloadNewLoginListener implements CartoonSelectionHelper.NetCheckCallback {

    final ActivityCartoonDownloadNew downloadNew;

    /**
     * The chapter handed to openBook, fixed at construction.
     */
    final String chapterId;

    DownloadNewLoginListener(ActivityCartoonDownloadNew downloadNew, String chapterId) {
        this.downloadNew = downloadNew;
        this.chapterId = chapterId;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // The selection is cleared and the grid and button are refreshed before openBook is
        // called.
        CartoonSelectionHelper.clearSelection("Cartoon_Chapter_Edit");
        downloadNew.refreshGridItems();
        downloadNew.refreshDownloadButton();
        BookDownloader.getInstance().openBook(downloadNew, 0, downloadNew.bookId, null, 4, chapterId, 2);
    }

    @Override
    public void onDownloadNow() {
        CartoonSelectionHelper.clearSelection("Cartoon_Chapter_Edit");
        downloadNew.refreshGridItems();
        downloadNew.refreshDownloadButton();
        BookDownloader.getInstance().openBook(downloadNew, 0, downloadNew.bookId, null, 4, chapterId, 2);
    }

    @Override
    public void onNoNetwork() {
        // With no network the only effect is a toast. Cancel and prompting do nothing.
        APP.showToast(R.string.cartoon_download_network_prompt);
    }

    @Override
    public void onPrompting() {
    }
}
