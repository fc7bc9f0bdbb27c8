/*
 * Inserts a new reply row right under the comment it answers, matching the reply's source against
 * the id of each type 7 row, and wraps it as a type 8 StoreItem from ofReply. Nothing happens when
 * the task is done, the reply is null or its source is empty; exceptions are logged.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.text.TextUtils;

import com.torbedor.iReader.nativeBookStore.model.CommentBean;
import com.torbedor.iReader.nativeBookStore.model.ReplyComment;
import com.torbedor.iReader.nativeBookStore.model.StoreItem;
import com.torbedor.iReader.nativeBookStore.model.TypedValue2;

import logging.ErrorLogger;

class ReplyInsertRunnable implements Runnable {

    final CommentListPresenter presenter;
    final ReplyComment reply;

    ReplyInsertRunnable(CommentListPresenter presenter, ReplyComment reply) {
        this.presenter = presenter;
        this.reply = reply;
    }

    @Override
    public void run() {
        if (!presenter.isTaskDone() && reply != null && !TextUtils.isEmpty(reply.source)) {
            try {
                // The loop does not stop at a match, so each matching comment gets the reply; the
                // inserted type 8 row is never matched again.
                for (int i = 0; i < presenter.adapter.getItemCount(); i++) {
                    TypedValue2 item = presenter.adapter.getItems().get(i);
                    if (item.type == 7) {
                        CommentBean c = ((StoreItem) item.value).comment;
                        if (reply.source.equals(c.mId)) {
                            TypedValue2 replyItem = new TypedValue2();
                            replyItem.type = 8;
                            replyItem.value = StoreItem.ofReply(reply);
                            // The reply goes right below the comment it answers
                            int index = presenter.adapter.indexOfItem(item);
                            index++;
                            presenter.adapter.getItems().add(index, replyItem);
                            presenter.adapter.notifyItemInserted(index);
                        }
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }
}
