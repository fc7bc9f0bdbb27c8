/*
 * Turns chapter-list load events for the chapters screen into app-wide messages that carry the
 * CartoonInfo. For types 2 and 4 it first calls DownloadRepository.load for this cartoon.
 */
package com.torbedor.iReader.cartoon.ui;

import cartoondownload.DownloadRepository;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cartoon.CartoonDownloadCallback;
import com.torbedor.iReader.cartoon.CartoonInfo;

class ChaptersDownloadCallback implements CartoonDownloadCallback {

    final ActivityCartoonChapters chapters;

    ChaptersDownloadCallback(ActivityCartoonChapters activityCartoonChapters) {
        this.chapters = activityCartoonChapters;
    }

    @Override
    public void onChapterEvent(int type, CartoonInfo info, String errorMsg) {
        // Types 0 and 3, and any unlisted value, are ignored. Type 1 only posts 910010, with no
        // repository reload.
        switch (type) {
            case 0:
                break;
            case 1:
                APP.sendMessageWithObj(910010, info);
                break;
            case 2:
                // The repository load call comes before the message is posted, and the same order
                // holds for type 4.
                DownloadRepository.getInstance().load(chapters.cartoonId);
                APP.sendMessageWithObj(910009, info);
                break;
            case 3:
                break;
            case 4:
                DownloadRepository.getInstance().load(chapters.cartoonId);
                APP.sendMessageWithObj(910008, info);
                break;
        }
    }
}
