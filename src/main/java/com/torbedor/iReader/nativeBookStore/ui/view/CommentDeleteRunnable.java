/*
 * Marks one comment or reply in the presenter's adapter as deleted, matching by id, and refreshes
 * only that row. It scans rows of type 7 and 8, checks the wrapped StoreItem's kind (0 for a
 * comment, 1 for a reply) and stops at the first match. Nothing happens when the task is done or
 * the id is empty, and an exception during the scan is logged rather than thrown.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.text.TextUtils;

import com.torbedor.iReader.nativeBookStore.model.StoreItem;
import com.torbedor.iReader.nativeBookStore.model.TypedValue2;

import logging.ErrorLogger;

class CommentDeleteRunnable implements Runnable {

    final CommentListPresenter presenter;
    final String commentId;

    CommentDeleteRunnable(CommentListPresenter presenter, String id) {
        this.presenter = presenter;
        commentId = id;
    }

    @Override
    public void run() {
        if (!presenter.isTaskDone() && !TextUtils.isEmpty(commentId)) {
            try {
                for (int i = 0; i < presenter.adapter.getItemCount(); i++) {
                    TypedValue2 item = presenter.adapter.getItems().get(i);
                    if (item.type == 7 || item.type == 8) {
                        StoreItem s = (StoreItem) item.value;
                        if (s.type == 0 && commentId.equals(s.comment.mId)) {
                            s.comment.mIsBookDetailDeleted = true;
                            presenter.adapter.notifyItemChanged(i);
                            return;
                        }
                        if (s.type == 1 && commentId.equals(s.reply.id)) {
                            s.reply.deleted = true;
                            presenter.adapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }
}
