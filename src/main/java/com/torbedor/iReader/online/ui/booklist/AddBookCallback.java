/*
 * Wraps an add-book listener. On either outcome it hides the progress dialog at once, then posts
 * the follow-up work to the main looper of the add-book activity: a clear-and-notify runnable on
 * success, or a runnable carrying the error code and message on failure.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.os.Handler;

import com.torbedor.iReader.app.APP;

/**
 * Callback for adding books to a book list
 */
class AddBookCallback implements BookListApi.BookListCallbacks.AddBookListener {
    
    final ActivityBookListAddBook activity;
    final BookListApi.BookListCallbacks.AddBookListener callback;
    
    AddBookCallback(ActivityBookListAddBook activity, BookListApi.BookListCallbacks.AddBookListener callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    @Override
    public void onSuccess() {
        APP.hideProgressDialog();
        // A new Handler bound to the main looper makes the posted UI work run on the main thread,
        // whatever thread delivers this callback.
        Handler handler = new Handler(activity.getMainLooper());
        handler.post(new ClearAndNotifyRunnable(this));
    }
    
    @Override
    public void onFailure(int errorCode, String errorMsg) {
        APP.hideProgressDialog();
        Handler handler = new Handler(activity.getMainLooper());
        handler.post(new InvokeCallbackRunnable(this, errorCode, errorMsg));
    }
}
