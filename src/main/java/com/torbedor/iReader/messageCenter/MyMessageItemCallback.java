package com.torbedor.iReader.messageCenter;

import android.view.View;

import app.bookdetail.LoadMoreAdapter2;

/** The user list's load-more row asks the loader for the next page of user notices. */
class MyMessageItemCallback implements LoadMoreAdapter2.LoadMoreListener {
    final MessageCenterActivity activity;

    MyMessageItemCallback(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        if (activity.presenter != null) {
            activity.presenter.loadUserNotices();
        }
    }

    @Override
    public void onFooterBound(View view) {
    }
}
