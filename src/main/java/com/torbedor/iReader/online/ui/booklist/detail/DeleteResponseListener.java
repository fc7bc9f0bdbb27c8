/*
 * Handles the server reply to a delete request for one book. Command 0 and command 5 are the only
 * cases acted on; any other command is ignored. A completed reply is parsed as JSON. A code of 0
 * sends a message to the adapter's handler, which performs the removal; any other code shows the
 * server's msg text.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.os.Message;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONObject;

class DeleteResponseListener implements OnHttpsEventListener {

    final BookListDetailAdapter adapter;
    final LocalBookSortUtil item;
    final int position;

    DeleteResponseListener(BookListDetailAdapter adapter, LocalBookSortUtil item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    // 删除
    @Override
    public void onHttpEvent(int command, Object data) {
        switch (command) {
            case 0:// 请求失败
                APP.showToast(APP.getString(R.string.booklist_detail_delete_fail));
                break;
            case 5:// 请求完成
                try {

                    // A null body or a parse failure, including a missing code or msg key, all end
                    // in the generic failure toast.
                    if (data != null) {
                        String res = (String) data;
                        JSONObject root = new JSONObject(res);
                        int code = root.getInt("code");

                        if (code == 0) {
                            // The message carries what 0, the item and its position, so the
                            // removal runs on the handler's thread and not in this callback.
                            Message msg = Message.obtain();
                            msg.what = 0;// 删除完成
                            msg.obj = item;
                            msg.arg1 = position;
                            adapter.handler.sendMessage(msg);
                        } else {
                            String message = root.getString("msg");
                            APP.showToast(message);
                        }
                    } else {
                        APP.showToast(APP.getString(R.string.booklist_detail_delete_fail));
                    }

                } catch (Exception e) {
                    APP.showToast(APP.getString(R.string.booklist_detail_delete_fail));
                }
                break;
            default:
                break;
        }

    }
}
