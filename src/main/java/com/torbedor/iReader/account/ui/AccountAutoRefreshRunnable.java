package com.torbedor.iReader.account.ui;

/**
 * Shows the refresh spinner for the load started when the page opens.
 */
class AccountAutoRefreshRunnable implements Runnable {

    final ActivityAccountDetail activity;

    AccountAutoRefreshRunnable(ActivityAccountDetail activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
    }
}
