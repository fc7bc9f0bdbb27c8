/*
 * Handles the answer from the clear-invalid-book dialog. On confirmation it either sweeps every
 * missing book through the activity, or removes this one book's database row and search index,
 * plus its folder if that folder is now empty. It then reports back to the listener.
 */
package com.torbedor.iReader.plugin.fragment;

import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Plug.Search.ClearInvalidBookListener;
import com.torbedor.iReader.bookshelf.search.SearchIndexManager;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

/**
 * Callback for the invalid-book dialog. bookPath is the path that showClearInvalidBookDialog
 * received.
 */
class ClearBookDialogListener implements ListenerDialogEvent {
    final ProxyFragmentActivity activity;
    final ClearInvalidBookListener listener;
    final String bookPath;

    ClearBookDialogListener(ProxyFragmentActivity activity, String bookPath, ClearInvalidBookListener listener) {
        this.activity = activity;
        this.bookPath = bookPath;
        this.listener = listener;
    }

    @Override
    public void onEvent(int messageType, Object what, Object arg, int arg2) {
        // Only message type 1 carries the dialog result. what holds the confirm flag and arg holds
        // the selection flag; both are unboxed from Boolean, so any other payload type throws
        // ClassCastException.
        if (messageType == 1) {
            boolean confirmed = (boolean) what;
            boolean selected = (boolean) arg;
            if (confirmed) {
                if (selected) {
                    // 批量删除本地无效书
                    activity.clearInvalidBooks();
                } else {
                    // 删除此书
                    // 获取此书的类别
                    String bookListClassId = DBAdapter.getInstance().queryBookListClassById(bookPath);
                    // The folder id is read first, while the book's row still exists.
                    DBAdapter.getInstance().deleteBook(bookPath);
                    SearchIndexManager.getInstance().deleteIndex(bookPath);
                    // Folder cleanup is skipped when no id came back, whether null or empty.
                    if (!TextUtils.isEmpty(bookListClassId)) {
                        DBAdapter.getInstance().deleteFolderIfIsEmpty(bookListClassId);
                    }
                }
                // The listener is called only on confirmation, so a cancelled dialog produces no
                // callback.
                if (listener != null) {
                    listener.ClearInvalidBookFinish(confirmed);
                }
            }
        }

    }

}
