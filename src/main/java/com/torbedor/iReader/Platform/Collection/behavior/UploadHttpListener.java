/*
 * Listens for upload HTTP events; every event type reaches the default branch and returns, and the
 * owner passed in is not kept.
 */
package com.torbedor.iReader.Platform.Collection.behavior;

import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

class UploadHttpListener implements HttpEventListener {
	UploadHttpListener(BookUploader owner) {
	}
	
	@Override
	public void onHttpEvent(HttpTask task, int eventType, Object msg) {
		switch (eventType) {
		default:
			return;
		}
	}
}
