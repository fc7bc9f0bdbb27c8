/*
 * Forwards the owner's save path to the owner's listener, calling onSuccess for event 0 and
 * onFailure for event 7; any other event is ignored, and so is a null listener.
 */
package com.torbedor.iReader.online;

import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

class CatalogTaskListener implements HttpEventListener {
	final OnlineBookTask owner;
	
	CatalogTaskListener(OnlineBookTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onHttpEvent(HttpTask task, int what, Object userData) {
		switch (what) {
			case 0:
				if (owner.listener != null) {
					owner.listener.onSuccess(owner.savePath);
				}
				return;
				
			case 7:
				if (owner.listener != null) {
					owner.listener.onFailure(owner.savePath);
				}
				return;
		};
			
	}
}
