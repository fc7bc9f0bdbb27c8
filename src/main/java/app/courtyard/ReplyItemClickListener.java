/*
 * Opens a reply window aimed at a reply's author, titled with their nickname through
 * comment_reply_window_title, so the answer is addressed to that user. Taps on the signed-in
 * user's own reply do nothing.
 */
package app.courtyard;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.IreaderApplication;

import app.community.model.ReplyItem;

class ReplyItemClickListener implements View.OnClickListener {
	final CourtyardCommentAdapter adapter;
	final ReplyItem item;
	ReplyItemClickListener(CourtyardCommentAdapter adapter,ReplyItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!Account.getInstance().getUserName().equals(item.replyUser)) {
			adapter.commentListener.showReplyWindow(item.commentId, item.replyId, item.replyUser, String.format(IreaderApplication.getInstance().getString(R.string.comment_reply_window_title), item.replyUserNick));
		}
	}

}
