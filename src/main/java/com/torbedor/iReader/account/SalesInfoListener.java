/*
 * Handles event 5 by reading "info" from the JSON reply and storing it as the sales tag; an empty
 * or missing value keeps the previous tag, and errors are logged.
 */
package com.torbedor.iReader.account;

import android.text.TextUtils;

import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

import logging.ErrorLogger;

final class SalesInfoListener implements HttpEventListener {

    @Override
    public void onHttpEvent(HttpTask task, int eventType, Object data) {
        switch (eventType) {
            case 5:
                try {
                    String respone = (String) data;
                    JSONObject json = new JSONObject(respone);
                    String value = json.optString("info");
                    if (!TextUtils.isEmpty(value))
                        AreaHelper.setSalesTag(value);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }

                break;
        }
    }

}
