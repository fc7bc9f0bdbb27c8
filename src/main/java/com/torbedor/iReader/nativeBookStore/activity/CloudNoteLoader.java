/*
 * Handles the server reply to a gift draw on the sign screen and carries the draw's arguments for
 * whichever runnable follows. On success, OnBookItemClickListener shows the drawn gift on the UI
 * thread. On a failed reply, SignGridSetupTask puts a click listener back on the grid so the user
 * can pick again, and the error toast is shown.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.ui.general.LimitGridView;

import java.util.List;

import logging.ErrorLogger;

import org.json.JSONObject;

class CloudNoteLoader implements OnHttpsEventCacheListener {
    /**
     * position, giftList, giftParam, gridView and url are not read in this class; they are kept so
     * the follow-up runnables can display the draw or start it again.
     */
    final int position;
    final int giftParam;
    final List giftList;
    final LimitGridView gridView;
    final String url;
    final ActivitySign activity;

    CloudNoteLoader(ActivitySign activitySign, int position, List giftList, int giftParam, LimitGridView gridView, String url) {
        this.activity = activitySign;
        this.position = position;
        this.giftParam = giftParam;
        this.giftList = giftList;
        this.gridView = gridView;
        this.url = url;
    }

    @Override
    public void onHttpEvent(boolean isCache, int event, Object param) {
        boolean success = true;
        switch (event) {
            // Event 0 only shows the toast and hides the dialog; the grid is not re-armed on this
            // path, unlike the parse-failure path.
            case 0:
                APP.showToast(R.string.net_error_toast);
                APP.hideProgressDialog();
                return;
            case 5:
                String response = (String) param;
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") != 0) {
                        success = false;
                    }
                    if (!success) {
                        throw new Exception();
                    } else if (!root.optJSONObject("body").optBoolean("successful")) {
                        throw new Exception();
                    } else {
                        // The progress dialog is hidden inside this runnable on the UI thread, not
                        // on this thread.
                        this.activity.runOnUiThread(new OnBookItemClickListener(this));
                        break;
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    this.activity.runOnUiThread(new SignGridSetupTask(this));
                    APP.showToast(R.string.net_error_toast);
                    APP.hideProgressDialog();
                    return;
                }
            default:
                return;
        }
    }
}
