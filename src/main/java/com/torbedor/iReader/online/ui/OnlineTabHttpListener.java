/*
 * Receives HTTP task events for a tab cover and posts a LinkListLoader with the event and data
 * onto that cover's view, so handling runs on the UI thread.
 */
package com.torbedor.iReader.online.ui;

import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

class OnlineTabHttpListener implements HttpEventListener {
	final OnlineTabCoverView tabCoverView;

	OnlineTabHttpListener(OnlineTabCoverView tabCoverView) {
		this.tabCoverView = tabCoverView;
	}

	@Override
	public void onHttpEvent(HttpTask task, int event, Object data) {

		tabCoverView.post(new LinkListLoader(this, event, data));
	}
}
