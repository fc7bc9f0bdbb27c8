/*
 * Sends a like for its bound comment when the row's like count is tapped. It passes the row holder
 * so that the response can update the count shown in that row.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

class CommentLikeClickListener implements android.view.View.OnClickListener {

	final CommentAdapter					adapter;
	final CommentAdapter.CommentViewHolder	holder;
	final CommentItem						comment;

	CommentLikeClickListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder,
			CommentItem comment) {
		this.adapter = adapter;
		this.holder = holder;
		this.comment = comment;
	}
	@Override
	public void onClick(View view) {
		adapter.likeComment(holder, comment);
	}

}
