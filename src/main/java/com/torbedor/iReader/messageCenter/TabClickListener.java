/*
 * Retry handler that showLoadError attaches to the error text. It picks the page by comparing the
 * clicked view with each page's error text.
 */
package com.torbedor.iReader.messageCenter;

import android.view.View;

    // 加载失败后重试的回调
    final class TabClickListener implements View.OnClickListener {

        final MessageCenterActivity activity;

        TabClickListener(MessageCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // On a match it hides that page's error panel, puts the load-more row back and asks
            // the loader for that list again. A view matching neither text does nothing.
            if (v == activity.userErrorText) {
                activity.userErrorView.setVisibility(View.GONE);
                activity.userAdapter.showLoadMore();
                activity.presenter.loadUserNotices();
            } else if (v == activity.systemErrorText) {
                activity.systemErrorView.setVisibility(View.GONE);
                activity.systemAdapter.showLoadMore();
                activity.presenter.loadSystemNotices();
            }
        }
    }
