/*
 * Carries out a JSON command from the web window on the UI thread. It may first call a
 * before_close JavaScript function, then removes the common window. Finally it either loads a
 * location URL or calls a callback function, passing data as the argument when present. Parse
 * failures are logged.
 */
package com.torbedor.iReader.read.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.torbedor.iReader.bookCityWindow.CommonWindowManager;

import app.image.StringUtils;
import logging.ErrorLogger;

class JsCallbackRunnable implements Runnable {
    final String json;
    final JsCallbackListener owner;

    JsCallbackRunnable(JsCallbackListener owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        // Nothing happens if the window or its web view is already gone.
        if ((this.owner.activity.commonWindow == null) || (this.owner.activity.commonWebView == null))
            return;
        try {
            JSONObject jsonObject = new JSONObject(this.json);
            // callback defaults to null, while the other keys default to an empty string.
            String callback = jsonObject.optString("callback", null);
            String data = jsonObject.optString("data", "");
            String beforeClose = jsonObject.optString("before_close", "");
            String location = jsonObject.optString("location", "");
            // data is placed verbatim between the parentheses, so it must already be a JavaScript
            // expression. For example, before_close f with data {"a":1} loads
            // javascript:f({"a":1}).
            if ((!StringUtils.isEmpty(beforeClose)) && (!StringUtils.isEmpty(data))) {
                this.owner.activity.commonWebView.loadUrl("javascript:" + beforeClose + "(" + data + ")");
            } else if (!StringUtils.isEmpty(beforeClose)) {
                this.owner.activity.commonWebView.loadUrl("javascript:" + beforeClose + "()");
            }
            // The window is removed after before_close runs and before the location or callback,
            // which are still loaded into the same web view.
            CommonWindowManager.getInstance().removeWindow(4, this.owner.activity.commonWindow);
            // location takes priority, so when it is set the callback is not called.
            if (!StringUtils.isEmpty(location)) {
                this.owner.activity.commonWebView.loadUrl(location);
            } else if ((!StringUtils.isEmpty(callback)) && (!StringUtils.isEmpty(data))) {
                this.owner.activity.commonWebView.loadUrl("javascript:" + callback + "(" + data + ")");
            } else if (!StringUtils.isEmpty(callback)) {
                this.owner.activity.commonWebView.loadUrl("javascript:" + callback + "()");
            }
        } catch (JSONException e) {
            ErrorLogger.error(e);
        }
    }
}
