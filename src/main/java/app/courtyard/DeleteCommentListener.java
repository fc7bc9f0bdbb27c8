package app.courtyard;

import android.view.View;

import app.community.model.CommentItem;

/**
 * Passes the comment id, and the position captured when the row was bound, to the presenter's
 * deleteComment.
 */
class DeleteCommentListener implements View.OnClickListener {
	final CourtyardCommentAdapter adapter;
	final CommentItem item;
	final int position;
	
	DeleteCommentListener(CourtyardCommentAdapter a, CommentItem i, int p) {
		adapter = a;
		item = i;
		position = p;
	}
	
	@Override
	public void onClick(View v) {
		adapter.commentListener.deleteComment(item.commentId,position);
	}

}
