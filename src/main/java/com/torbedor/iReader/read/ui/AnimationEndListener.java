/*
 * Listens for HTTP events for the TXT reader. On event 5 it reads body.fee_unit from the JSON text
 * into the activity's sourceType, then posts a RefreshHtmlFeeRunnable to the activity's handler.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONObject;

class AnimationEndListener implements OnHttpsEventListener {
    final Activity_BookBrowser_TXT activity;

    AnimationEndListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpEvent(int event, Object data) {
        switch (event) {
            case 5:
                if (data == null)
                    return;
                try {
                    // If body is absent, optJSONObject returns null and the chained optInt throws.
                    // The catch also takes parse errors, and in both cases sourceType is left
                    // unchanged.
                    this.activity.sourceType = new JSONObject((String) data).optJSONObject("body").optInt("fee_unit");
                    // Without a handler the value is still stored, but no refresh is scheduled.
                    if (this.activity.mHandler != null)
                        this.activity.mHandler.post(new RefreshHtmlFeeRunnable(this));
                    return;
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }
}
