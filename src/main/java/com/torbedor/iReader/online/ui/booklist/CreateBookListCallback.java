/*
 * Moves create replies to the main thread by posting runnables to a Handler on the dialog
 * context's main looper. The runnables touch the dialog's views, so they run there whatever thread
 * delivers the reply.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.os.Handler;

import com.torbedor.iReader.online.ui.booklist.BookListApi.BookListCallbacks;

class CreateBookListCallback implements BookListCallbacks.CreateListener {

    CreateBookListCallback(SubmitClickListener submitclicklistener) {
        this.owner = submitclicklistener;
    }

    public void onSuccess(int i) {
        (new Handler(owner.dialog.context.getMainLooper())).post(new CreateSuccessRunnable(this, i));
    }

    public void onFailure(int i, String s) {
        (new Handler(owner.dialog.context.getMainLooper())).post(new CreateFailRunnable(this, i, s));
    }

    final SubmitClickListener owner;
}
