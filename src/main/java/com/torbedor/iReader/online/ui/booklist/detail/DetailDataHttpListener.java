/*
 * HTTP callback for the detail request. On event 5 with a non-null response, the body is parsed
 * into the activity and then showDetail is called. Other events and null responses are ignored.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.net.OnHttpsEventListener;

class DetailDataHttpListener implements OnHttpsEventListener {
	final ActivityDetail detail;

	DetailDataHttpListener(ActivityDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onHttpEvent(int event, Object response) {
		switch (event) {
		case 5:
			if (response != null) {
				String r = (String) response;
				this.detail.parseDetail(r);
				this.detail.showDetail();
			}
			break;

		default:
			break;
		}

	}
}
