/*
 * Takes the result of a bookmark query and jumps the activity to the first bookmark when its
 * position is non-empty and the reader accepts it. A null or empty list, a null entry, a missing
 * reader and a failed query all do nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import cloudmodel.BookNoteData;
import cloudmodel.BookmarkQueryCallback;
import app.image.StringUtils;

import java.util.ArrayList;

class BookmarkQueryListener implements BookmarkQueryCallback {
    final ActivityCartoon activity;

    BookmarkQueryListener(ActivityCartoon activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList bookmarksList) {
        int booknoteNum = bookmarksList == null ? 0 : bookmarksList.size();
        if (booknoteNum <= 0)
            return;

        // Only the first entry is examined, and the rest are ignored.
        BookNoteData info = (BookNoteData) bookmarksList.get(0);

        if (info == null || StringUtils.c(info.position))
            return;

        if (activity.reader == null || !activity.reader.isValidPosition(info.position))
            return;

        activity.jumpToBookmark(info);
    }

    @Override
    public void onFail(int total) {
    }
}
