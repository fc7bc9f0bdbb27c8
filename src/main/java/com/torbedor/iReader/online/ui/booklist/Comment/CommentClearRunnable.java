/*
 * Resets ActivityCommentDetail after a deletion, reaching it through the listener's activity
 * reference. It invalidates the book list id and name, empties the replies and the list, and shows
 * the empty-state message.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

class CommentClearRunnable implements Runnable {

	final CommentDeleteListener	listener;

	 CommentClearRunnable(CommentDeleteListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.activity.bookListId = "invalidate";
		listener.activity.bookListName = "";

		// clear the old comments.
		listener.activity.replyLayout.removeAllViews();
		listener.activity.listView.setAdapter(null);
		listener.activity.listView.setVisibility(View.GONE);
		listener.activity.noCommentView.setText(IreaderApplication.getInstance().getString(R.string.booklist_detail_has_no_comment));

		listener.activity.emptyLayout.setVisibility(View.VISIBLE);
		listener.activity.bookListInfo.setItemIds(listener.activity.bookListId, listener.activity.bookListName);
	}
}
