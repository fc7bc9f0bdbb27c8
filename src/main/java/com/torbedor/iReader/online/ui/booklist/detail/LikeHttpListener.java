/*
 * Handles the like request's reply. On event 5 it parses the JSON body. Code 0 marks the list as
 * liked, increments likeCount and posts LikeStateUpdater to the UI thread. Any other code shows
 * the server's msg as a toast.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import logging.ErrorLogger;

class LikeHttpListener implements OnHttpsEventListener {
	final ActivityDetail detail;

	LikeHttpListener(ActivityDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onHttpEvent(int event, Object response) {
		switch (event) {
		case 5:
			if (response != null) {
				try {
					JSONObject jsonObject = new JSONObject((String) response);
					int code = jsonObject.getInt("code");
					if (code == 0) {
						// The model is updated before the post, so the runnable reads the new
						// count. canLike "false" also means DetailBindTask shows the pressed icon
						// on a later bind.
						this.detail.detail.canLike = "false";
						this.detail.detail.likeCount += 1;
						this.detail
								.runOnUiThread(new LikeStateUpdater(this));
					} else {
						APP.showToast(jsonObject.getString("msg"));
					}

				} catch (JSONException e) {
					ErrorLogger.log(e);
				}
			}
			break;

		default:
			break;
		}

	}
}
