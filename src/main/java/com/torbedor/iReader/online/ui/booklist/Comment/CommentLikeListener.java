/*
 * Handles the reply to a like request, acting only on event type 5 with a non-null body. A "msg"
 * of "OK", in any letter case, shows a success toast and posts CommentLikeCountRunnable to the
 * like view. A "code" of 31201 shows the already-liked toast, and any other reply stays silent.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONObject;

class CommentLikeListener implements OnHttpsEventListener {

	final CommentAdapter					adapter;
	final CommentAdapter.CommentViewHolder	holder;
	final CommentItem						comment;

	 CommentLikeListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder, CommentItem comment) {
		this.adapter = adapter;
		this.holder = holder;
		this.comment = comment;
	}
	@Override
	public void onHttpEvent(int eventType, Object data) {
		switch (eventType) {

		case 5:
			if (data != null) {
				String _content = (String) data;
				// Any exception during parsing, such as a missing "msg" or "code" key, shows the
				// like-failure toast.
				try {
					final JSONObject _obj = new JSONObject(_content);
					if ("OK".equalsIgnoreCase(_obj.getString("msg"))) {
						APP.showToast(APP.getString(R.string.booklist_detail_do_like_sucess));
						holder.likeCountView.post(new CommentLikeCountRunnable(this));
					} else if (_obj.getString("code").equalsIgnoreCase("31201")) {
						// already liked
						APP.showToast(APP.getString(R.string.booklist_detail_has_do_like));
					}
				} catch (Exception e) {
					APP.showToast(APP.getString(R.string.booklist_detail_do_like_fail));
				}
			}
			break;
		default:
			break;
		}
	}
}
