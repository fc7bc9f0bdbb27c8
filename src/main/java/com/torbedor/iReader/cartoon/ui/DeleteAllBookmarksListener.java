/*
 * Dialog callback that removes every bookmark of this cartoon once the dialog result is true, then
 * refreshes the bookmark list.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class DeleteAllBookmarksListener implements ListenerDialogEvent {

    final ActivityCartoonChapters chapters;

    DeleteAllBookmarksListener(ActivityCartoonChapters activityCartoonChapters) {
        this.chapters = activityCartoonChapters;
    }

    @Override
    public void onEvent(int eventType, Object result, Object extra, int extraCode) {
        // result must be a Boolean. A null or false result leaves everything unchanged.
        if ((result != null) && ((Boolean) result).booleanValue()) {
            // syncBookmarksToCloud returns the book id used as the delete key, so the sync runs
            // before the rows are removed.
            long bookId = chapters.syncBookmarksToCloud(chapters.cartoonId);
            boolean deleted = DBAdapter.getInstance().deleteBookMarkByBookId(bookId);
            if (deleted) {
                chapters.bookmarks.clear();
                chapters.showEmptyBookmarks();
            }
            // The adapter is reset even when the delete reports false, and then it keeps the
            // earlier in-memory list.
            chapters.bookmarkAdapter.setBookmarks(chapters.bookmarks);
        }
    }
}
