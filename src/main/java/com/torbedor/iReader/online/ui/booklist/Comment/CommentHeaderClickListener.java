/*
 * Opens the book list detail screen when the header's "from" line is tapped. It reads the
 * activity's bookListId at click time, not when the listener is bound.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

import com.torbedor.iReader.Entrance.BookListLauncher;

class CommentHeaderClickListener implements android.view.View.OnClickListener {

	final CommentHeaderRunnable	binder;

	 CommentHeaderClickListener(CommentHeaderRunnable binder) {
		this.binder = binder;
	}
	@Override
	public void onClick(View view) {
		BookListLauncher.openBookList(binder.activity, binder.activity.bookListId);
	}
}
