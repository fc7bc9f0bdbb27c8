package com.torbedor.iReader.app;

import android.os.Handler;

import com.torbedor.iReader.online.ui.booklist.BookSelectListener;
import com.torbedor.iReader.online.ui.booklist.BookListItem;

import loader.BookListLoader;
import loader.Result;

/**
 * Loader results may arrive on any thread, so both outcomes are posted to the main looper before
 * any dialog or toast is shown.
 */
final class BookListCallback implements BookListLoader.Callback {
	final String[] names;
	final BookSelectListener listener;

	BookListCallback(String[] names, BookSelectListener listener) {
		this.names = names;
		this.listener = listener;
	}

	@Override
	public void onResult(Result<BookListItem[]> result) {
		new Handler(APP.getAppContext().getMainLooper())
				.post(new BookListResultRunnable(this, result));
	}

	@Override
	public void onError(int code, String message) {
		new Handler(APP.getAppContext().getMainLooper())
				.post(new ErrorToastRunnable(this, message));
	}
}
