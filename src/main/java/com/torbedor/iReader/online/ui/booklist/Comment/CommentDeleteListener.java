/*
 * Handles the result of a comment-delete request for ActivityCommentDetail. Failures and
 * unparsable replies show a failure toast, and a rejection from the server shows the server's own
 * message. Success sets commentDeleted and posts a CommentClearRunnable to the current handler,
 * which resets the screen.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import logging.ErrorLogger;

class CommentDeleteListener implements OnHttpsEventListener {

	final ActivityCommentDetail	activity;

	 CommentDeleteListener(ActivityCommentDetail activity) {
		this.activity = activity;
	}
	@Override
	public void onHttpEvent(int eventType, Object data) {
		switch (eventType) {
		// delete fail
		case 0: {
			APP.showToast(APP.getString(R.string.booklist_detail_delete_fail));
			break;
		}
		// delete done
		case 5: {

			if (data != null) {
				try {
					final JSONObject _obj = new JSONObject((String) data);
					// Success needs "code" to equal 0, and any other code shows the "msg" text. A
					// missing key throws JSONException, which ends in the failure toast below.
					if (_obj.getInt("code") == 0) {
						APP.showToast(APP.getString(R.string.booklist_detail_delete_sucess));
						activity.commentDeleted = "true";

						APP.getCurrHandler().post(new CommentClearRunnable(this));

					} else {
						APP.showToast(_obj.getString("msg"));
					}
				} catch (JSONException e) {
					ErrorLogger.log(e);
					APP.showToast(APP.getString(R.string.booklist_detail_delete_fail));
				}
			} else {
				APP.showToast(APP.getString(R.string.booklist_detail_delete_fail));
			}
			break;
		}
		default:
			break;
		}
	}
}
