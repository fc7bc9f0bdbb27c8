/*
 * Reply to the update sent after a choice in the edit screen's dialog: a refusal or a failure
 * shows the reason and loads the list again, so the screen shows what the server kept.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONObject;

class OnBookItemClickListener implements OnHttpsEventListener {
    final DialogChoiceListener listener;

    OnBookItemClickListener(DialogChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onHttpEvent(int event, Object data) {
        String message = APP.getString(R.string.booklist_detail_update_fail);
        if (event == 5 && data != null) {
            try {
                JSONObject json = new JSONObject((String) data);
                if (json.getInt("code") == 0) {
                    ActivityDetailEdit.dataChanged = true;
                    return;
                }
                message = json.optString("msg", message);
            } catch (Exception e) {
                logging.ErrorLogger.log(e);
            }
        } else if (event != 0 && event != 11) {
            return;
        }
        APP.showToast(message);
        listener.activity.mHandler.post(new Runnable() {
            public void run() {
                listener.activity.refreshBookList();
            }
        });
    }
}
