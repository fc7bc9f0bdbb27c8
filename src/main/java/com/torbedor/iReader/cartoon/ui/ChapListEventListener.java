/*
 * Relays download callbacks to the chapter list by event code. Event 1 posts 910010. Events 2 and
 * 4 first update DownloadRepository for the book, then post 910009 or 910008 with the CartoonInfo.
 * Other codes are dropped.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.cartoon.CartoonDownloadCallback;
import com.torbedor.iReader.cartoon.CartoonInfo;

import cartoondownload.DownloadRepository;

class ChapListEventListener implements CartoonDownloadCallback {
    final CartoonWindowChapList chapList;

    ChapListEventListener(CartoonWindowChapList chapList) {
        this.chapList = chapList;
    }

    @Override
    public void onChapterEvent(int event, CartoonInfo info, String message) {
        switch (event) {
            case 1:
                CartoonWindowChapList.postMessage(chapList, 910010, info);
                break;
            case 2:
                DownloadRepository.getInstance().load(chapList.bookId);
                CartoonWindowChapList.postMessage(chapList, 910009, info);
                break;
            case 4:
                DownloadRepository.getInstance().load(chapList.bookId);
                CartoonWindowChapList.postMessage(chapList, 910008, info);
                break;
            default:
                break;
        }

    }
}
