/*
 * Network-check callback for a batch purchase. On confirm or download-now, it clears the chapter
 * selection, refreshes the owner's start button and opens the batch order page. That page's URL is
 * built from a fixed request string plus the book id and the comma-separated chapter ids, then
 * extended by URL.appendUserParams. With no network, it shows a toast.
 */
package com.torbedor.iReader.cartoon.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cartoon.CartoonUtils;

class BatchOrderCallback implements CartoonSelectionHelper.NetCheckCallback {
    final DownloadingView owner;
    final String chapterIds;

    BatchOrderCallback(DownloadingView downloadingView, String ids) {
        this.owner = downloadingView;
        this.chapterIds = ids;
    }

    @Override
    public void onPrompting() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // The selection is cleared before the order page opens, so the grid shows nothing selected
        // and a disabled start button afterwards.
        CartoonSelectionHelper.clearSelection("Cartoon_Chapter_Edit");
        this.owner.updateStartButton();
        CartoonUtils.startReFeeActivity(URL.appendUserParams("http://order.example/app/app.php?ca=Order_Batch.Index&source=client&bid=" + this.owner.bookId + "&chapters=" + this.chapterIds));
    }

    @Override
    public void onNoNetwork() {
        APP.showToast(R.string.cartoon_download_network_prompt);
    }

    @Override
    public void onDownloadNow() {
        // Same steps as onConfirm, so both accepting answers lead to the order page.
        CartoonSelectionHelper.clearSelection("Cartoon_Chapter_Edit");
        this.owner.updateStartButton();
        CartoonUtils.startReFeeActivity(URL.appendUserParams("http://order.example/app/app.php?ca=Order_Batch.Index&source=client&bid=" + this.owner.bookId + "&chapters=" + this.chapterIds));
    }
}
