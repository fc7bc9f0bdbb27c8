/*
 * Parses the shop-count HTTP response for the fee screen and saves the count in temporary
 * preferences. On event 5 the data is read as a JSON object. Only a "status" of 0 stores "num"
 * under "online_shop_products_count".
 */
package com.torbedor.iReader.online.ui;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import logging.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP listener for shop product count on ActivityFee screen.
 */
class ShopCountHttpListener implements HttpEventListener {

    final ActivityFee activity;

    ShopCountHttpListener(ActivityFee activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpEvent(HttpTask task, int events, Object data) {
        switch (events) {
            case 5:
                String str = (String) data;
                try {
                    JSONObject json = new JSONObject(str);
                    // A missing status defaults to -1 and is not stored. With status 0, a missing
                    // num stores 0. For example, {"status":0,"num":12} stores 12.
                    int status = json.optInt("status", -1);
                    if (status == 0) {
                        int num = json.optInt("num", 0);
                        SPHelperTemp.getInstance().setInt("online_shop_products_count", num);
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
