/*
 * Handles the result of a charge request: a received response hides the progress dialog and passes
 * the order number to GooglePlayPayManager, a failure only hides the dialog, and fromCache is
 * ignored.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

final class OnlineCacheListener implements OnHttpsEventCacheListener {
	OnlineCacheListener() {
    }

	@Override
	public void onHttpEvent(boolean fromCache, int event, Object obj) {
		switch (event) {
        // 5: response received, carrying the order number
        case 5:
        	String orderNo = (String) obj;
            APP.hideProgressDialog();
            GooglePlayPayManager.handleChargeResponse(orderNo);
            break;
        // 0: request failed
        case 0:
            APP.hideProgressDialog();
            break;
        }
	}

}
