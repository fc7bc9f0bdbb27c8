/*
 * Routes the gift request's HTTP events. Event 0 closes the progress dialog and posts failure
 * message 11000003. Event 5 passes the body, request type and tag to AdManager.handleAdResponse.
 * Other events are ignored.
 */
package com.torbedor.iReader.ad;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

final class AdRequestListener implements OnHttpsEventCacheListener {

    final int type;
    final String tag;

    AdRequestListener(int type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    @Override
    public void onHttpEvent(boolean isCache, int event, Object obj) {

        switch (event) {

            case 0:
                APP.hideProgressDialog();
                APP.sendEmptyMessage(11000003);
                break;

            case 5:
                AdManager.handleAdResponse(obj, type, tag);
                break;

            default:
                break;
        }
    }
}
