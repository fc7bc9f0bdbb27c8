/*
 * Carries one event id and payload for the chapter list; when run, ids 910008 and 910009 pass the
 * payload to onChapterDownloadState and any other id does nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.cartoon.CartoonInfo;

class ChapListEventRunnable implements Runnable {
    final CartoonWindowChapList chapList;
    final int eventId;
    final Object payload;

    ChapListEventRunnable(CartoonWindowChapList chapList, int eventId, Object payload) {
        this.chapList = chapList;
        this.eventId = eventId;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (this.eventId) {
            case 910008:
            case 910009:
                // The payload must be a CartoonInfo for these ids or the cast throws
                // ClassCastException.
                CartoonInfo info = (CartoonInfo) this.payload;
                CartoonWindowChapList.deliverChapterList(this.chapList, info);
                break;
            default:
                break;
        }
    }
}
