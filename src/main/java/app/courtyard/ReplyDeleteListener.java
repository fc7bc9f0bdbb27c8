/*
 * Asks the presenter to delete one reply, sending the parent comment ID, the reply ID and the
 * adapter position captured at bind time.
 */
package app.courtyard;

import android.view.View;

import app.community.model.ReplyItem;

class ReplyDeleteListener implements View.OnClickListener {
	final CourtyardCommentAdapter adapter;
	final ReplyItem item;
	final int position;
	ReplyDeleteListener(CourtyardCommentAdapter adapter,ReplyItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
	

	@Override
	public void onClick(View v) {
		adapter.commentListener.deleteReply(item.commentId, item.replyId,position);
	}

}
