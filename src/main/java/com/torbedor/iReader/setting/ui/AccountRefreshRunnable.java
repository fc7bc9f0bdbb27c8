/*
 * Posted after a bind-status reply is parsed; redraws the account screen's bind views from that
 * parsed state.
 */
package com.torbedor.iReader.setting.ui;

class AccountRefreshRunnable implements Runnable {
    final AccountHttpsListener listener;

    AccountRefreshRunnable(AccountHttpsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.refreshBindViews();
    }
}
