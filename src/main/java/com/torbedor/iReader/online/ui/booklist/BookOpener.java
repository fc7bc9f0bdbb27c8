/*
 * Receives the result of a book-list create request and hands it to the main thread. Both outcomes
 * dismiss the app progress dialog first. They then post a CreateSuccessRunnable or a
 * CreateFailRunnable through a new Handler on the creater's main looper, and that runnable reads
 * back the fields kept here.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.os.Handler;

import com.torbedor.iReader.app.APP;

import com.torbedor.iReader.online.ui.booklist.BookListApi.BookListCallbacks;

class BookOpener implements BookListCallbacks.CreateListener
{
    final ActivityBookListCreater creater;
    final ActivityBookListCreater.CreateCallback callback;
    final boolean openAfterCreate;
    final String bookListName;
    BookOpener(ActivityBookListCreater creater, ActivityBookListCreater.CreateCallback callback, boolean openAfterCreate, String bookListName)
    {
        this.creater = creater;
        this.callback = callback;
        this.openAfterCreate = openAfterCreate;
        this.bookListName = bookListName;
    }
    
    @Override
    public void onSuccess(final int id)
    {
        APP.hideProgressDialog();
        Runnable runnable = new CreateSuccessRunnable(this, id);
        new Handler(creater.getMainLooper()).post(runnable);
    }
    
    @Override
    public void onFailure(final int code, final String message)
    {
        // The creater's creating flag is reset here, before the failure is posted.
        creater.creating = false;
        APP.hideProgressDialog();
        Runnable runnable = new CreateFailRunnable(this, code, message);
        new Handler(creater.getMainLooper()).post(runnable);
    }
}
