/*
 * Handles the response to removing a book list from the collection. It acts only on event tag 5
 * with a non-null body. When the JSON "code" is 0, it decrements detail.collectCount, sets
 * canCollect to "true" and posts CancelCollectUiTask to the UI thread.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.OnHttpsEventListener;
import logging.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

class CancelCollectListener implements OnHttpsEventListener {

    final ActivityDetail detail;

    CancelCollectListener(ActivityDetail inDetail) {
        detail = inDetail;
    }

    @Override
    public void onHttpEvent(int errorCode, Object response) {
        switch (errorCode) {
        case 5:
            if (response != null) {
                try {
                    JSONObject result = new JSONObject((String) response);
                    int result_code = result.getInt("code");
                    if (result_code == 0) {
                        // The data is updated on the callback thread before the UI task reads it.
                        --detail.detail.collectCount;
                        detail.detail.canCollect = "true";
                        detail.runOnUiThread(new CancelCollectUiTask(this));
                    } else {
                        // Codes 31201 and 31202 fail silently; any other non-zero code shows the
                        // server's "msg".
                        if (result_code != 31201 && result_code != 31202) {
                            APP.showToast(result.getString("msg"));
                        }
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
