package com.torbedor.iReader.account.ui;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh on the account page loads the balances again.
 */
class AccountRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ActivityAccountDetail activity;

    AccountRefreshListener(ActivityAccountDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.presenter.loadUserInfo();
    }
}
