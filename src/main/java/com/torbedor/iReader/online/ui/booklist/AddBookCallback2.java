/*
 * Handles the result of adding books to a list. Both outcomes reopen the list by its id, and
 * success refreshes the activity first.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.Entrance.BookListLauncher;
import com.torbedor.iReader.app.APP;

import com.torbedor.iReader.online.ui.booklist.BookListApi.BookListCallbacks;

class AddBookCallback2 implements BookListCallbacks.AddBookListener{
	
	final ActivityBookListAddBook activity;
	
	AddBookCallback2(ActivityBookListAddBook activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.refreshView();
		//return to the book list
		BookListLauncher.openBookList(activity, activity.bookListId+"");
	}

	@Override
	public void onFailure(int result, String desc) {
		// The toast shows the description that came with the failure, and the count is redrawn
		// before leaving.
		APP.showToast(desc);
		activity.showBookCountInBookList();
		//return to book list
		BookListLauncher.openBookList(activity, activity.bookListId+"");
	}
	
}
