/*
 * Runnable that adds each loaded skin task to DownloadManager and then refreshes the skin list.
 */
package com.torbedor.iReader.fileDownload.UI;

import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.DownloadManager;

import java.util.ArrayList;

class SkinListRunnable implements Runnable {
    final ActivitySkin activity;
    final ArrayList list;

    SkinListRunnable(ActivitySkin activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        // A null list counts as empty, so the loop is skipped but refreshList(true) still runs.
        int count = this.list == null ? 0 : this.list.size();
        for (int i = 0; i < count; i++) {
            DownloadInfo task = (DownloadInfo) this.list.get(i);
            DownloadManager.getInstance().addTask(task);
        }
        this.activity.refreshList(true);
    }
}
