/*
 * Clears the stored "uploadSendBookData" string after an upload response. Event 0 clears it at
 * once. Event 5 clears it only when the JSON response has "code" equal to "0".
 */
package com.torbedor.iReader.online.ui;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import logging.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP listener for the send-book data upload.
 */
class UploadDataHttpListener implements HttpEventListener {

    final ActivityOnline online;

    UploadDataHttpListener(ActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onHttpEvent(HttpTask task, int events, Object data) {
        switch (events) {
            case 0:
                SPHelperTemp.getInstance().setString("uploadSendBookData", "");
                break;
            case 5:
                String str = (String) data;
                try {
                    JSONObject json = new JSONObject(str);
                    // optString returns an empty string for a missing code, so such a response
                    // keeps the stored data. It also turns a numeric 0 into "0", so {"code":0} and
                    // {"code":"0"} both clear it.
                    String result = json.optString("code");
                    if ("0".equals(result)) {
                        SPHelperTemp.getInstance().setString("uploadSendBookData", "");
                    }
                } catch (JSONException e) {
                    ErrorLogger.logError(e);
                }
                break;
            default:
                break;
        }
    }
}
