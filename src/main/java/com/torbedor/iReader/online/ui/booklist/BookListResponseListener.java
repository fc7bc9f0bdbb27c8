/*
 * Turns an HTTP result for a book list request into success or failure on the callback, hiding the
 * progress dialog first in both handled cases. Event 0 always fails. Event 5 carries the response
 * body, which counts as success only when its JSON has a msg field equal to OK, ignoring case.
 * Other events do nothing.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONObject;

/**
 * Network response listener for book list operations
 */
class BookListResponseListener implements OnHttpsEventListener {
    
    final ActivityMyBookList activity;
    final ActivityMyBookList.ResultCallback callback;
    
    BookListResponseListener(ActivityMyBookList activity, ActivityMyBookList.ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    @Override
    public void onHttpEvent(int event, Object data) {
        switch (event) {
        case 0:
            APP.hideProgressDialog();
            callback.onFailure();
            break;
        case 5:
            APP.hideProgressDialog();
            // A null body, or a body that does not parse as JSON, counts as failure.
            if (data != null) {
                String response = (String) data;
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.optString("msg");
                    // Example: {"msg":"ok"} succeeds, while {"msg":""} or a body with no msg key
                    // fails, because optString returns an empty string for a missing key.
                    if (TextUtils.isEmpty(status) || !status.equalsIgnoreCase("OK")) {
                        callback.onFailure();
                    } else {
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    // A body that does not parse as JSON counts as failure
                    callback.onFailure();
                }
            } else {
                callback.onFailure();
            }
            break;
        default:
            break;
        }
    }
}
