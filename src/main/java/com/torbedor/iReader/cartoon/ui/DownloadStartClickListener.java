/*
 * Start button handler that builds a comma-separated list of the selected chapter ids and passes
 * it to confirmDownload. Ids already downloading, or with a file at the book's epub path, are
 * skipped. Afterwards it always refreshes the start button and the visible grid cells.
 */
package com.torbedor.iReader.cartoon.ui;

import cartoondownload.CartoonDownloadManager;

import android.view.View;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import java.util.ArrayList;

class DownloadStartClickListener implements View.OnClickListener {
    final DownloadingView owner;

    DownloadStartClickListener(DownloadingView downloadingView) {
        this.owner = downloadingView;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Integer> chapterIds = CartoonSelectionHelper.getSelection("Cartoon_Chapter_Edit");
        int count = chapterIds == null ? 0 : chapterIds.size();
        // Only the start layout triggers the order; any other view just refreshes.
        if (v == this.owner.startLayout) {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < count; i++) {
                Integer chapterId = chapterIds.get(i);
                if (!CartoonDownloadManager.getInstance().isInQueue(this.owner.bookId, chapterId.intValue()) && !FILE.isExist(PATH.getEpubPath(this.owner.bookId, String.valueOf(chapterId)))) {
                    ids.append(chapterId);
                    ids.append(",");
                }
            }
            int length = ids.length();
            if (length > 0) {
                // Drops the trailing comma, so "3,5," becomes "3,5"; when every id was skipped,
                // the string stays empty and confirmDownload is still called.
                ids.deleteCharAt(length - 1);
            }
            this.owner.confirmDownload(ids.toString());
        }
        this.owner.updateStartButton();
        this.owner.refreshVisibleItems();
    }
}
