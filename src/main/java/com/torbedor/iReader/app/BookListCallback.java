/*
 * Receives the result of a book-list request and moves it to the main thread. There,
 * BookListResultRunnable shows a dialog on success and ErrorToastRunnable shows the message on
 * failure. The book names and the listener are kept for those runnables.
 */
package com.torbedor.iReader.app;

import android.os.Handler;

import com.torbedor.iReader.online.ui.booklist.BookListApi;
import com.torbedor.iReader.online.ui.booklist.BookListInfo;

final class BookListCallback implements BookListApi.BookListCallbacks.ListCallback {
	final String[] names;
	final com.torbedor.iReader.online.ui.booklist.BookListCallback listener;

	BookListCallback(String[] names, com.torbedor.iReader.online.ui.booklist.BookListCallback listener) {
		this.names = names;
		this.listener = listener;
	}

	@Override
	public void onSuccess(BookListApi.Response<BookListInfo[]> result) {
		// Posting to the main looper lets the dialog be built on the UI thread, whatever thread
		// delivers the callback.
		new Handler(IreaderApplication.getInstance().getMainLooper())
				.post(new BookListResultRunnable(this, result));
	}

	@Override
	public void onFailure(int code, String message) {
		new Handler(IreaderApplication.getInstance().getMainLooper())
				.post(new ErrorToastRunnable(this, message));
	}
}
