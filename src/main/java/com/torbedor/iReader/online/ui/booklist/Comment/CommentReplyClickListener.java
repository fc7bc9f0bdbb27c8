/*
 * Opens the comment detail screen for its bound comment when the row's reply count is tapped, the
 * same as tapping the head layout.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

class CommentReplyClickListener implements android.view.View.OnClickListener {

	final CommentAdapter	adapter;
	final CommentItem		comment;

	 CommentReplyClickListener(CommentAdapter adapter, CommentItem comment) {
		this.adapter = adapter;
		this.comment = comment;
	}
	@Override
	public void onClick(View view) {
		adapter.openComment(comment);
	}
}
