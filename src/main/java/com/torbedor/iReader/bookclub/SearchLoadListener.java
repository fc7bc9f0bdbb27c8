/*
 * Receives BookLoader.searchBooks results for a SearchRunnable and forwards them to the UI thread
 * through SearchResultTask, reaching the activity via the runnable's activity field.
 */
package com.torbedor.iReader.bookclub;

import com.torbedor.iReader.read.Book.BookItem;

import app.bookquery.BookLoader;

import java.util.List;

class SearchLoadListener implements BookLoader.BookLoadCallback {

    final ActivityBookShelfSelectBook.SearchRunnable parent;

    SearchLoadListener(ActivityBookShelfSelectBook.SearchRunnable searchRunnable) {
        this.parent = searchRunnable;
    }

    @Override
    public void onBooksLoaded(List<BookItem> bookItems) {
        parent.activity.runOnUiThread(new SearchResultTask(this, bookItems));
    }
}
