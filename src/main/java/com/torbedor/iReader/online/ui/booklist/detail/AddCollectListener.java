/*
 * Handles the response to adding a book list to the collection. It acts only on event tag 5 with a
 * non-null body. When the JSON "code" is 0, it increments detail.collectCount, sets canCollect
 * to "false" and posts AddCollectUiTask to the UI thread.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.OnHttpsEventListener;
import logging.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

class AddCollectListener implements OnHttpsEventListener {

    final ActivityDetail detail;

    AddCollectListener(ActivityDetail inDetail) {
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
                        // The count changes off the UI thread, before the posted task reads it.
                        ++detail.detail.collectCount;
                        detail.detail.canCollect = "false";
                        detail.runOnUiThread(new AddCollectUiTask(this));
                    } else {
                        // Codes 31201 and 31202 produce no toast; other non-zero codes show the
                        // "msg" text.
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
