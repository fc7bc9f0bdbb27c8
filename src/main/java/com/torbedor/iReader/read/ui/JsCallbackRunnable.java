package com.torbedor.iReader.read.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.torbedor.iReader.bookCityWindow.CommonWindowManager;

import app.image.StringUtils;
import logging.ErrorLogger;

class JsCallbackRunnable implements Runnable {
    final String json;
    final JsCallbackListener owner;

    JsCallbackRunnable(JsCallbackListener paramJsCallbackListener, String paramString) {
        this.owner = paramJsCallbackListener;
        this.json = paramString;
    }

    @Override
    public void run() {
        if ((this.owner.activity.commonWindow == null) || (this.owner.activity.commonWebView == null))
            return;
        try {
            JSONObject localJSONObject = new JSONObject(this.json);
            String str1 = localJSONObject.optString("callback", null);
            String str2 = localJSONObject.optString("data", "");
            String str3 = localJSONObject.optString("before_close", "");
            String str4 = localJSONObject.optString("location", "");
            if ((!StringUtils.isEmpty(str3)) && (!StringUtils.isEmpty(str2))) {
                this.owner.activity.commonWebView.loadUrl("javascript:" + str3 + "(" + str2 + ")");
            } else if (!StringUtils.isEmpty(str3)) {
                this.owner.activity.commonWebView.loadUrl("javascript:" + str3 + "()");
            }
            CommonWindowManager.getInstance().removeWindow(4, this.owner.activity.commonWindow);
            if (!StringUtils.isEmpty(str4)) {
                this.owner.activity.commonWebView.loadUrl(str4);
            } else if ((!StringUtils.isEmpty(str1)) && (!StringUtils.isEmpty(str2))) {
                this.owner.activity.commonWebView.loadUrl("javascript:" + str1 + "(" + str2 + ")");
            } else if (!StringUtils.isEmpty(str1)) {
                this.owner.activity.commonWebView.loadUrl("javascript:" + str1 + "()");
            }
        } catch (JSONException localJSONException) {
            ErrorLogger.error(localJSONException);
        }
    }
}
