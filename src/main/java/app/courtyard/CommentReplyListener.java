/*
 * Opens the reply window for a comment when its reply button is tapped, passing reply ID -1 and
 * the signed-in user's name.
 */
package app.courtyard;

import android.view.View;

import com.torbedor.iReader.account.Account;

import app.community.model.CommentItem;

class CommentReplyListener implements View.OnClickListener {
	final CourtyardCommentAdapter adapter;
	final CommentItem item;
	CommentReplyListener(CourtyardCommentAdapter adapter,CommentItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.commentListener.showReplyWindow(item.commentId, -1L, Account.getInstance().getUserName(), null);
	}

}
