package com.torbedor.iReader.messageCenter;

import java.util.List;

import app.notice.model.NoticeBean;

/** Adds a loaded page of system notices to the system list, as RefreshListRunnable does. */
class RefreshMyMessageRunnable extends RefreshListRunnable {

    RefreshMyMessageRunnable(MessageCenterActivity activity, List<NoticeBean> items, boolean hasNext) {
        super(activity, items, hasNext);
    }

    @Override
    MessageCenterActivity.MessageItemHolder adapter() {
        return activity.systemAdapter;
    }
}
