/*
 * Moves create replies to the main thread by posting runnables to a Handler on the dialog
 * context's main looper. The runnables touch the dialog's views, so they run there whatever thread
 * delivers the reply.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.os.Handler;

import com.torbedor.iReader.online.ui.booklist.BookListApi.BookListCallbacks;

class CreateBookListCallback implements BookListCallbacks.CreateListener {

    CreateBookListCallback(SubmitClickListener owner) {
        this.owner = owner;
    }

    public void onSuccess(int bookListId) {
        (new Handler(owner.dialog.context.getMainLooper())).post(new CreateSuccessRunnable(this, bookListId));
    }

    public void onFailure(int code, String message) {
        (new Handler(owner.dialog.context.getMainLooper())).post(new CreateFailRunnable(this, code, message));
    }

    final SubmitClickListener owner;
}
