/*
 * Download-screen counterpart of the chapter-event callback. It turns event types into app-wide
 * messages that carry the CartoonInfo, and for the events that carry chapter data it first saves
 * them through the activity.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cartoon.CartoonDownloadCallback;
import com.torbedor.iReader.cartoon.CartoonInfo;

class DownloadChapterCallback implements CartoonDownloadCallback {

    final ActivityCartoonDownload download;

    DownloadChapterCallback(ActivityCartoonDownload download) {
        this.download = download;
    }

    @Override
    public void onChapterEvent(int type, CartoonInfo cartoonInfo, String errorMsg) {
        // Types 0 and 3 are ignored. Types 2 and 4 pass the info to saveChapters before posting.
        // Type 1 only posts.
        switch (type) {
            case 0:
                break;
            case 1:
                APP.sendMessageWithObj(910010, cartoonInfo);
                break;
            case 2:
                // saveChapters has returned before the message is sent, so whoever handles 910009
                // sees the saved chapters.
                download.saveChapters(cartoonInfo);
                APP.sendMessageWithObj(910009, cartoonInfo);
                break;
            case 3:
                break;
            case 4:
                download.saveChapters(cartoonInfo);
                // Type 4 follows the same order: saveChapters runs before 910008 is sent.
                APP.sendMessageWithObj(910008, cartoonInfo);
                break;
        }
    }
}
