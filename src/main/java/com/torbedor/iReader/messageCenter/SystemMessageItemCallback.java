package com.torbedor.iReader.messageCenter;

import android.view.View;

import app.bookdetail.LoadMoreAdapter2;

/** The system list's load-more row asks the loader for the next page of system notices. */
class SystemMessageItemCallback implements LoadMoreAdapter2.LoadMoreListener {
    final MessageCenterActivity activity;

    SystemMessageItemCallback(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        if (activity.presenter != null) {
            activity.presenter.loadSystemNotices();
        }
    }

    @Override
    public void onFooterBound(View view) {
    }
}
