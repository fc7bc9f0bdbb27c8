/*
 * Dialog callback that deletes every bookmark of the list's book when the result is Boolean true,
 * and shows the empty-bookmark view if the database reports success.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class BookmarkDeleteListener implements ListenerDialogEvent {
    final CartoonWindowChapList chapList;

    BookmarkDeleteListener(CartoonWindowChapList chapList) {
        this.chapList = chapList;
    }

    @Override
    public void onEvent(int eventType, Object result, Object extra, int flag) {
        // A null result does nothing; any non-null result is cast to Boolean.
        if (result != null && (Boolean) result) {
            // The id used for deletion is the value deleteBookmarkNotes returns for the list's bookId.
            long bookId = this.chapList.deleteBookmarkNotes((this.chapList.bookId));
            if (DBAdapter.getInstance().deleteBookMarkByBookId(bookId))
                this.chapList.showEmptyBookmarks();
        }
    }
}
