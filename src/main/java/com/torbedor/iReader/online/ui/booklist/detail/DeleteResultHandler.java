/*
 * Completes a delete on the looper the adapter's handler was created on. It removes the book from
 * the item list, shows a success toast and, when hosted by ActivityDetailEdit, raises its static
 * refresh and data-changed flags and asks it to reload the list.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.os.Handler;
import android.os.Message;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class DeleteResultHandler extends Handler {

    final BookListDetailAdapter adapter;

    DeleteResultHandler(BookListDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// 删除完成
                LocalBookSortUtil item = (LocalBookSortUtil) msg.obj;
                // Removal is by object, not index, so it finds the book even if other rows moved
                // since the request was sent.
                adapter.items.remove(item);
                APP.showToast(APP.getString(R.string.delete_bookNote_SUCC));
                if (adapter.activity != null && adapter.activity instanceof ActivityDetailEdit) {
                    ActivityDetailEdit.needRefresh = true;
                    ActivityDetailEdit.dataChanged = true;
                    ((ActivityDetailEdit) adapter.activity).refreshBookList();
                }

                break;

            default:
                break;
        }
    }

}
