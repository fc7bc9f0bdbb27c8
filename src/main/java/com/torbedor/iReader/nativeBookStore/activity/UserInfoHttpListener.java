/*
 * Handles the reply to a user-info request for the edit screen and moves each outcome onto the UI
 * thread. Success posts NoteListAdapter. Failure posts UserInfoErrorTask or BookListAdapter, and
 * each of those two comes with a network error toast.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.net.OnHttpsEventListener;

import logging.ErrorLogger;

import org.json.JSONObject;

class UserInfoHttpListener implements OnHttpsEventListener {
    final ActivityUserEdit activity;

    UserInfoHttpListener(ActivityUserEdit activityUserEdit) {
        this.activity = activityUserEdit;
    }

    @Override
    public void onHttpEvent(int event, Object param) {
        switch (event) {
            case 0:
                this.activity.runOnUiThread(new BookListAdapter(this));
                APP.showToast(R.string.net_error_toast);
                return;
            case 5:
                try {
                    JSONObject root = new JSONObject((String) param);
                    if (root.getInt("code") != 0) {
                        throw new Exception("code must be 0");
                    } else if (root.getJSONObject("body").getBoolean("successful")) {
                        this.activity.runOnUiThread(new NoteListAdapter(this));
                        return;
                    } else {
                        throw new Exception("fail");
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    this.activity.runOnUiThread(new UserInfoErrorTask(this));
                    APP.showToast(R.string.net_error_toast);
                    return;
                }
            default:
                return;
        }
    }
}
