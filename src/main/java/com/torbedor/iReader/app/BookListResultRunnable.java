/*
 * Runs on the main thread after a book-list fetch; it hides the progress dialog, then chooses
 * which dialog to show.
 */
package com.torbedor.iReader.app;

import com.torbedor.iReader.online.ui.booklist.AddToBookListDialog;
import com.torbedor.iReader.online.ui.booklist.BookListApi;
import com.torbedor.iReader.online.ui.booklist.BookListInfo;
import com.torbedor.iReader.online.ui.booklist.CreateBookListDialog;

class BookListResultRunnable implements Runnable {
	final BookListCallback owner;
	final BookListApi.Response<BookListInfo[]> result;

	BookListResultRunnable(BookListCallback owner, BookListApi.Response<BookListInfo[]> result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		APP.hideProgressDialog();
		// A null response, null data or an empty array all lead to the create dialog. Otherwise
		// the add dialog gets the lists plus a flag set when the total exceeds what arrived, e.g.
		// 20 of 35 gives true and 35 of 35 gives false.
		if (result != null && result.data != null && result.data.length != 0)
			new AddToBookListDialog(
					APP.getCurrActivity(),
					result.data,
					owner.names,
					result.data != null && result.data.length < result.total,
					owner.listener).show();
		else
			new CreateBookListDialog(APP.getCurrActivity(), owner.names,
					owner.listener).show();
	}
}
