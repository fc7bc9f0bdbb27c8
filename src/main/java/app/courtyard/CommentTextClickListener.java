/*
 * Tapping a comment's text opens the same reply window as the reply button, with the comment ID,
 * reply ID -1 and the current user's name.
 */
package app.courtyard;

import android.view.View;

import com.torbedor.iReader.account.Account;

import app.community.model.CommentItem;

class CommentTextClickListener implements View.OnClickListener {
	final CourtyardCommentAdapter adapter;
	final CommentItem item;
	
	CommentTextClickListener(CourtyardCommentAdapter adapter,CommentItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.commentListener.showReplyWindow(item.commentId, -1L, Account.getInstance().getUserName(), null);
	}

}
