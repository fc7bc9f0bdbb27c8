/*
 * Result of an add request from the dialog. Both outcomes are posted to a new Handler on the main
 * looper of the dialog's context: the list id goes with success, and the error code and message go
 * with failure. The dialog is therefore only touched on the main thread.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.os.Handler;

/**
 * Callback for adding books to a book list
 */
class AddToBookListCallback implements BookListApi.BookListCallbacks.AddBookListener {
    
    final BookListItemClickListener parent;
    final int bookListId;
    
    AddToBookListCallback(BookListItemClickListener parent, int bookListId) {
        this.parent = parent;
        this.bookListId = bookListId;
    }
    
    @Override
    public void onSuccess() {
        Handler handler = new Handler(parent.dialog.context.getMainLooper());
        handler.post(new AddBookSuccessRunnable(this));
    }
    
    @Override
    public void onFailure(int errorCode, String errorMsg) {
        Handler handler = new Handler(parent.dialog.context.getMainLooper());
        handler.post(new AddBookFailureRunnable(this, errorCode, errorMsg));
    }
}
