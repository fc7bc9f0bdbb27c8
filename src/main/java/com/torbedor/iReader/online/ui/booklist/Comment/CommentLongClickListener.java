/*
 * Shows the comment menu on a long press of a row's head layout, but only when the signed-in
 * account matches the comment's author.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.online.ui.booklist.detail.CommentUtil;

class CommentLongClickListener implements android.view.View.OnLongClickListener {

	final CommentAdapter	adapter;
	final CommentItem		comment;
	final int				position;

	 CommentLongClickListener(CommentAdapter adapter, CommentItem comment, int position) {
		this.adapter = adapter;
		this.comment = comment;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View view) {
		// only the author of the comment gets the menu
		if (CommentUtil.isSameUser(comment.userName, Account.getInstance().getUserName())) {
			adapter.showCommentMenu(comment, position);
		}
		// Returning true consumes the long press even for other users, so no ordinary click
		// follows it.
		return true;
	}
}
