/*
 * Reply to deleting one of the user's comments from the list: on success the row goes and the
 * list redraws; otherwise the server's reason, or the failure text, is shown.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONObject;

class ChargeInfoCallback implements OnHttpsEventListener {
    final CommentAdapter adapter;
    final int position;

    ChargeInfoCallback(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onHttpEvent(int event, Object data) {
        if (event == 5 && data != null) {
            try {
                JSONObject json = new JSONObject((String) data);
                if (json.getInt("code") != 0) {
                    APP.showToast(json.optString("msg"));
                    return;
                }
                adapter.activity.mHandler.post(new Runnable() {
                    public void run() {
                        if (position < adapter.getCount()) {
                            adapter.items.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                        APP.showToast(APP.getString(R.string.booklist_detail_delete_sucess));
                    }
                });
                return;
            } catch (Exception e) {
                logging.ErrorLogger.log(e);
            }
        } else if (event != 0 && event != 11) {
            return;
        }
        APP.showToast(APP.getString(R.string.booklist_detail_delete_fail));
    }
}
