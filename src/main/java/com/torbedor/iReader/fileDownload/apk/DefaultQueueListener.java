/*
 * Receives the list loaded for the type-1 request made in resumeDownloadQueue and passes it
 * unchanged to filterAndStart for scheduling.
 */
package com.torbedor.iReader.fileDownload.apk;

import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.SourceListLoader;

import java.util.ArrayList;

final class DefaultQueueListener implements SourceListLoader.LoadCallback {
    @Override
    public void onLoaded(int type, ArrayList<DownloadInfo> result) {
        ApkDownloadManager.filterAndStart(result);
    }
}
