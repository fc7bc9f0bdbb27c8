/*
 * Receives a JSON string with a url key and stores that url in the activity's adRewardUrl.
 * feeRequested is set to whether the url is non-empty.
 */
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
    public void onUrl(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.activity.adRewardUrl = jsonObject.optString("url", "");
            // An empty or missing url also clears resumeAutoScroll. A parse error is logged and
            // leaves all three fields as they were.
            if (TextUtils.isEmpty(this.activity.adRewardUrl)) {
                this.activity.resumeAutoScroll = false;
                this.activity.feeRequested = false;
            } else {
                this.activity.feeRequested = true;
            }
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }
}
