/*
 * Receives JavaScript calls from the common web window and hands the JSON text to a
 * JsCallbackRunnable on the UI thread of the app's current activity.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookCityWindow.JsCallback;

class JsCallbackListener implements JsCallback {
    final Activity_BookBrowser_TXT activity;

    JsCallbackListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onJsCall(String json) {
        // When there is no current activity, the call is dropped.
        if (APP.getCurrActivity() != null)
            APP.getCurrActivity().runOnUiThread(new JsCallbackRunnable(this, json));
    }
}
