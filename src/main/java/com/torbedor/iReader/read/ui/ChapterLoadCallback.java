/*
 * Receives the result of a bookmark query, and failures are ignored. On success it schedules a
 * BookMarkRefresher. When the list's first entry lies outside the current page and compares after
 * it, the entry is stored as the activity's remotePosition and a page refresh is posted.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.core;

import java.util.ArrayList;

import app.image.StringUtils;
import cloudmodel.BookNoteData;
import cloudmodel.BookmarkQueryCallback;

class ChapterLoadCallback implements BookmarkQueryCallback {
    final Activity_BookBrowser_TXT activity;
    final boolean autoJump;

    ChapterLoadCallback(Activity_BookBrowser_TXT activity, boolean autoJump) {
        this.activity = activity;
        this.autoJump = autoJump;
    }

    @Override
    public void onFail(int err) {
    }

    @Override
    public void onSuccess(ArrayList list) {
        // This is posted before the list is inspected, so the bookmark refresh runs even when the
        // list is null or empty.
        this.activity.mHandler.post(new BookMarkRefresher(this));
        int count = 0;
        if (list == null) count = 0;
        else
            count = list.size();
        if ((this.activity.layoutCore != null) && (this.activity.book != null) && (count > 0)) {
            // Only the first element is examined, and it is cast to BookNoteData.
            BookNoteData bookmark = (BookNoteData) list.get(0);
            if (this.activity.mHandler != null)
                this.activity.mHandler.sendEmptyMessage(2006);
            // Temporary chapter positions and empty positions are skipped.
            if ((!this.activity.layoutCore.isTempChapterPosition(bookmark.position)) && (!StringUtils.isEmpty(bookmark.position))) {
                int comparison = core.comparePosition(this.activity.layoutCore.getPosition(), bookmark.position);
                // The entry is kept only if it is off the current page and comparePosition returns
                // a negative value. ShowJumpDialogTask and JumpDialogListener later read the
                // stored remotePosition.
                if ((!this.activity.layoutCore.isPositionInCurPage(bookmark.position)) && (comparison < 0)) {
                    this.activity.postPageRefresh();
                    this.activity.remotePosition = bookmark;
                }
            }
        }
    }
}
