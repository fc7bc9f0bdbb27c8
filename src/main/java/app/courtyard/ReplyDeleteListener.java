package app.courtyard;

import android.view.View;

import app.community.model.ReplyItem;

/**
 * Deletes one reply, identified by both its comment id and its reply id.
 */
class ReplyDeleteListener implements View.OnClickListener {
	final CourtyardCommentAdapter adapter;
	final ReplyItem item;
	final int position;
	ReplyDeleteListener(CourtyardCommentAdapter a,ReplyItem i, int p) {
		adapter = a;
		item = i;
		position = p;
	}
	

	@Override
	public void onClick(View v) {
		adapter.commentListener.deleteReply(item.commentId, item.replyId,position);
	}

}
