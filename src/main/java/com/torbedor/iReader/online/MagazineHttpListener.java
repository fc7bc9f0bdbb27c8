/*
 * Forwards the update request's HTTP events to MagazineUpdater. Event 5 hands its String data to
 * handleResponse, event 0 reports failure for savePath, and other events are ignored.
 */
package com.torbedor.iReader.online;

import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

class MagazineHttpListener implements HttpEventListener {
	final MagazineUpdater owner;

	MagazineHttpListener(MagazineUpdater updater) {
		this.owner = updater;
	}
	
	@Override
	public void onHttpEvent(HttpTask task, int event, Object data) {
		switch (event) {
		case 5:
			owner.handleResponse((String)data);
			break;
			
		case 0:
			if (owner.listener != null) {
				owner.listener.onFailure(owner.savePath);
			}
			break;
		default:
			break;
		}
	}
}
