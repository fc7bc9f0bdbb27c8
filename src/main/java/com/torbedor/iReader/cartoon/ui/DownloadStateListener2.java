/*
 * Turns chapter download events into app messages carrying the CartoonInfo. Event 1 posts 910010;
 * events 2 and 4 first save chapter states on the activity, then post 910009 and 910008. Any other
 * event value is ignored.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cartoon.CartoonDownloadCallback;
import com.torbedor.iReader.cartoon.CartoonInfo;

class DownloadStateListener2 implements CartoonDownloadCallback {

    private final ActivityCartoonDownloadNew activity;

    DownloadStateListener2(ActivityCartoonDownloadNew activity) {
        this.activity = activity;
    }

    @Override
    public void onChapterEvent(int what, CartoonInfo por, String value) {
        // Event 3 and any other value fall through the switch with no effect.
        switch (what) {
            case 1:
                // 下载开始
                APP.sendMessageWithObj(910010, por);
                break;

            case 2:
                // 下载完成
                activity.saveChapterStates(por);
                APP.sendMessageWithObj(910009, por);
                break;

            case 4:
                // 下载错误
                activity.saveChapterStates(por);
                APP.sendMessageWithObj(910008, por);
                break;
        }
    }
}
