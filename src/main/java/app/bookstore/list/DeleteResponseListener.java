/*
 * Handles the delete request's HTTP events for one comment row. Event 0 calls updateReplyState;
 * event 5 parses the body and calls updateLikeState when code is 0, or updateReplyState for any
 * other code or a parse error. Nothing happens once the view has detached.
 */
package app.bookstore.list;

import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONObject;

import logging.ErrorLogger;

class DeleteResponseListener implements OnHttpsEventListener {
	final CommentPresenter presenter;
	final String commentId;
	final int position;

	DeleteResponseListener(CommentPresenter presenter, String commentId,
			int position) {
		this.presenter = presenter;
		this.commentId = commentId;
		this.position = position;
	}

	@Override
	public void onHttpEvent(int event, Object data) {
		switch (event) {
		case 0:
			// commentView is null after detach, so this check must come before any use of it.
			if (!presenter.isViewAttached()) {
				return;
			} else {
				presenter.commentView.updateReplyState(commentId, position);
				break;
			}

		case 5:
			if (!presenter.isViewAttached()) {
				return;
			} else {
				String result = (String) data;
				try {
					JSONObject jSonObject = new JSONObject(result);
					int code = jSonObject.optInt("code");
					if (code == 0) {
						presenter.commentView.updateLikeState(commentId, position);
					} else {
						presenter.commentView.updateReplyState(commentId, position);
					}
				} catch (Exception e) {
					ErrorLogger.log(e);
					presenter.commentView.updateReplyState(commentId, position);
				}

			}
			break;
		}
	}
}
