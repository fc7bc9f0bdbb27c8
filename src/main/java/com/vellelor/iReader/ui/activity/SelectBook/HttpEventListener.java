/*
 * Routes cached HTTP events to the activity: event 0 triggers loadLocalBooks, event 5 casts its
 * data to String for handleBookResponse, and all others are ignored.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

class HttpEventListener implements OnHttpsEventCacheListener {
	final SelectBookActivity activity;

	HttpEventListener(SelectBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHttpEvent(boolean fromCache, int eventType, Object data) {
		// fromCache is not examined, so cached and fresh data take the same path.
		switch(eventType) {
			case 0:
				this.activity.loadLocalBooks();
				break;
			case 5:
				String response = (String)data;
				this.activity.handleBookResponse(response);
				break;
			default:
				break;
		}
	}
}
