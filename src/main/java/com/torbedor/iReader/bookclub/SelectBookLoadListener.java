/*
 * Receives the full shelf from BookLoader.loadAllBooks, started in clearCurrentActivity, and hands
 * it to SelectBookRefreshTask on the UI thread.
 */
package com.torbedor.iReader.bookclub;

import com.torbedor.iReader.read.Book.BookItem;

import app.bookquery.BookLoader;

import java.util.List;

class SelectBookLoadListener implements BookLoader.BookLoadCallback {

    final ActivityBookShelfSelectBook activity;

    SelectBookLoadListener(ActivityBookShelfSelectBook activity) {
        this.activity = activity;
    }


    @Override
    public void onBooksLoaded(List<BookItem> bookItems) {
        activity.runOnUiThread(new SelectBookRefreshTask(this, bookItems));
    }
}
