/*
 * Asks the presenter to delete one comment, passing its ID and the adapter position captured at
 * bind time. The list itself is not changed here.
 */
package app.courtyard;

import android.view.View;

import app.community.model.CommentItem;

class DeleteCommentListener implements View.OnClickListener {
	final CourtyardCommentAdapter adapter;
	final CommentItem item;
	final int position;
	
	DeleteCommentListener(CourtyardCommentAdapter adapter, CommentItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.commentListener.deleteComment(item.commentId,position);
	}

}
