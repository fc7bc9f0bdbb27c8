/*
 * Runs after the email-existence check: an existing account shows the "account exists" tip on the
 * registration fragment, and otherwise the fragment moves on to its next page.
 */
package com.torbedor.iReader.account.Login.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

class AccountExistRunnable implements Runnable {

    final LoginMailRegFragment fragment;
    final boolean exists;

    AccountExistRunnable(LoginMailRegFragment fragment, boolean exists) {
        this.fragment = fragment;
        this.exists = exists;
    }

    @Override
    public void run() {
        if (exists) {
            fragment.showTip(IreaderApplication.getInstance().getString(R.string.login_mail_account_exist));
        } else {
            fragment.jumpToNextPage();
        }
    }
}
