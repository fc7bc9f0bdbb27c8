package com.torbedor.iReader.read.ui;

import android.text.TextUtils;

import org.json.JSONObject;

import com.torbedor.iReader.bookCityWindow.UrlCallback;

import logging.ErrorLogger;

class WebUrlCallback implements UrlCallback {
    final Activity_BookBrowser_TXT activity;

    WebUrlCallback(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onUrl(String paramString) {
        try {
            JSONObject localJSONObject = new JSONObject(paramString);
            this.activity.adRewardUrl = localJSONObject.optString("url", "");
            if (TextUtils.isEmpty(this.activity.adRewardUrl)) {
                this.activity.resumeAutoScroll = false;
                this.activity.feeRequested = false;
            } else {
                this.activity.feeRequested = true;
            }
        } catch (Exception localException) {
            ErrorLogger.error(localException);
        }
    }
}
