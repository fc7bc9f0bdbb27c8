/*
 * Opens the comment detail screen for its bound comment when the row's top head layout is tapped.
 * This is the same route the reply count uses.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

class CommentAvatarClickListener implements android.view.View.OnClickListener {

	final CommentAdapter	adapter;
	final CommentItem		comment;

	 CommentAvatarClickListener(CommentAdapter adapter, CommentItem comment) {
		this.adapter = adapter;
		this.comment = comment;
	}
	@Override
	public void onClick(View view) {
		adapter.openComment(comment);
	}

}
