/*
 * Result of a delete request for one row. Success posts the list and count update to the
 * activity's handler; failure shows the delete-error toast.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

/**
 * Callback for book list deletion
 */
class DeleteBookListCallback implements ActivityMyBookList.ResultCallback {
    
    final BookListLongClickListener parent;
    final ActivityMyBookList.ItemTag itemTag;
    
    DeleteBookListCallback(BookListLongClickListener parent, ActivityMyBookList.ItemTag itemTag) {
        this.parent = parent;
        this.itemTag = itemTag;
    }
    
    @Override
    public void onSuccess() {
        // Posting through mHandler runs the adapter and list changes on that handler's thread
        // rather than on the caller's.
        parent.holder.activity.mHandler.post(new RemoveDeletedItemRunnable(this));
    }
    
    @Override
    public void onFailure() {
        int errorMsgId = R.string.booklist_delete_error;
        APP.showToast(APP.getString(errorMsgId));
    }
}
