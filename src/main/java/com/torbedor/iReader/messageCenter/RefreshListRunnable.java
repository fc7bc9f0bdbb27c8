package com.torbedor.iReader.messageCenter;

import java.util.List;

import app.notice.model.NoticeBean;

/**
 * Adds a loaded page of user notices to the user list. The load-more row stays while more pages
 * remain (hasNext); a list left with no row shows the empty message.
 */
class RefreshListRunnable implements Runnable {
    final MessageCenterActivity activity;
    final List<NoticeBean> items;
    final boolean hasNext;

    RefreshListRunnable(MessageCenterActivity activity, List<NoticeBean> items, boolean hasNext) {
        this.activity = activity;
        this.items = items;
        this.hasNext = hasNext;
    }

    MessageCenterActivity.MessageItemHolder adapter() {
        return activity.userAdapter;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        MessageCenterActivity.MessageItemHolder adapter = adapter();
        adapter.appendData(items);
        if (!hasNext) {
            adapter.hideLoadMore();
        }
        activity.updateEmptyState(adapter);
    }
}
