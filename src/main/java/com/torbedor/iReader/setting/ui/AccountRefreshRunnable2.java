/*
 * Runnable that makes the account screen request its bind status again; it holds only the activity
 * reference.
 */
package com.torbedor.iReader.setting.ui;

class AccountRefreshRunnable2 implements Runnable {
    final ActivityAccountSetting activity;

    AccountRefreshRunnable2(ActivityAccountSetting activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.requestBindStatus();
    }
}
