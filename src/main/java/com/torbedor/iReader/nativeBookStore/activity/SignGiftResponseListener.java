/*
 * Handles the server reply to a sign-in or supply request on the sign screen. A successful reply
 * becomes the current gift id plus a list of the other gift ids, which go to CloudSearchAdapter to
 * update the counters on the UI thread. After event 0 or 5 the progress dialog is hidden on every
 * path. isCache is not read.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import java.util.ArrayList;
import java.util.List;

import logging.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONObject;

class SignGiftResponseListener implements OnHttpsEventCacheListener {
    final ActivitySign.SignActionListener holder;

    SignGiftResponseListener(ActivitySign.SignActionListener signGiftHolder) {
        this.holder = signGiftHolder;
    }

    @Override
    public void onHttpEvent(boolean isCache, int event, Object param) {
        boolean signed = true;
        switch (event) {
            case 0:
                APP.showToast(R.string.net_error_toast);
                APP.hideProgressDialog();
                return;
            case 5:
                String response = (String) param;
                try {
                    JSONObject root = new JSONObject(response);
                    // Every failure shows the network error toast and hides the dialog: a nonzero
                    // code, an unsuccessful body, or an exception. Only the unsuccessful body also
                    // refreshes the view, on the UI thread.
                    if (root.getInt("code") == 0) {
                        JSONObject body = root.optJSONObject("body");
                        if (body.optBoolean("successful")) {
                            // A missing gift_info or item array comes back as null and throws on
                            // use, which lands in the catch block.
                            JSONObject giftInfo = body.optJSONObject("gift_info");
                            JSONArray itemArr = giftInfo.optJSONArray("json_item_detail");
                            int cursorPos = giftInfo.optInt("current_gift");
                            List cList = new ArrayList();
                            // Every entry equal to current_gift is dropped; for example, items [3,
                            // 5, 7] with current_gift 5 give the list [3, 7] and a current gift of
                            // 5.
                            for (int i = 0; i < itemArr.length(); i++) {
                                int id = itemArr.getInt(i);
                                if (id != cursorPos) {
                                    cList.add(Integer.valueOf(id));
                                }
                            }
                            // This reads the state before the reply is applied: CloudSearchAdapter
                            // sets signed to true later, on the UI thread. So the draw event is
                            // logged only when the user had already signed.
                            if (!this.holder.activity.signInfo.isSigned()) {
                                signed = false;
                            }
                            if (signed) {
                                BEvent.gaEvent("signpage", "draw", null, null);
                            }
                            this.holder.activity.runOnUiThread(new CloudSearchAdapter(this, cList, cursorPos));
                            APP.hideProgressDialog();
                            return;
                        }
                        this.holder.activity.runOnUiThread(() -> this.holder.activity.refreshView());
                        APP.showToast(R.string.net_error_toast);
                        APP.hideProgressDialog();
                        return;
                    }
                    APP.showToast(R.string.net_error_toast);
                    APP.hideProgressDialog();
                    return;
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    APP.showToast(R.string.net_error_toast);
                    APP.hideProgressDialog();
                    return;
                }
            // Events other than 0 and 5 are ignored and leave the dialog as it is.
            default:
                return;
        }
    }
}
