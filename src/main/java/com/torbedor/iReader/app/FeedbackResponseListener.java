/*
 * Turns the feedback HTTP response into a success or failure toast.
 */
package com.torbedor.iReader.app;

import com.jhq.fenai.R;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

final class FeedbackResponseListener implements HttpEventListener {
	@Override
	public void onHttpEvent(HttpTask task, int what, Object rsp) {
		switch (what) {
		case 5:
			if (rsp == null)
				APP.showToast(R.string.feedback_false);
			else {
				String response = (String) rsp;
				// Success is any response containing "ok" in any letter case, e.g. "OK" or
				// "status:ok". Null or other text shows the failure toast, as does event 0, and
				// other events show nothing.
				if (response != null && response.toLowerCase().indexOf("ok") >= 0)
					APP.showToast(R.string.feedback_ok);
				else
					APP.showToast(R.string.feedback_false);
			}
			break;
		case 0:
			APP.showToast(R.string.feedback_false);
			break;
		}
	}
}
