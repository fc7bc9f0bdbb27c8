/*
 * Reads the JSON text returned for the back URL and stores its "url" field in backUrl. hasBackUrl
 * is set according to whether that field is empty, and an empty or missing url also turns showBack
 * off.
 */
package com.torbedor.iReader.online.ui;

import android.text.TextUtils;

import com.torbedor.iReader.bookCityWindow.UrlCallback;

import logging.ErrorLogger;

import org.json.JSONObject;

/**
 * Handles back URL fetched from the mobile page.
 */
class UrlResponseListener implements UrlCallback {

    final ActivityOnline online;

    UrlResponseListener(ActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onUrl(String url) {
        try {
            JSONObject json = new JSONObject(url);
            online.backUrl = json.optString("url", "");
            if (TextUtils.isEmpty(online.backUrl)) {
                online.showBack = false;
                online.hasBackUrl = false;
            } else {
                online.hasBackUrl = true;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }
}
