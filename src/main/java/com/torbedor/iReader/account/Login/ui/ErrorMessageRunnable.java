/*
 * Turns the service error code from the forgotten-password request into UI action on the fragment:
 * zero moves to the next page, and any other code shows a tip.
 */
package com.torbedor.iReader.account.Login.ui;

import android.text.TextUtils;

import app.share.SnsShare;
import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class ErrorMessageRunnable implements Runnable {

    final LoginMailRegFragment fragment;
    final int errorCode;

    ErrorMessageRunnable(LoginMailRegFragment fragment, int errorCode) {
        this.fragment = fragment;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (errorCode == 0) {
            fragment.jumpToNextPage();
        } else {
            String errorMsg = SnsShare.getLoginErrorMessage(null, errorCode);
            // When no message is known for the code, the generic unknown-error string is formatted
            // with the number instead; for example, code 5 fills its placeholder.
            fragment.showTip(TextUtils.isEmpty(errorMsg) ? String.format(APP.getString
                    (R.string.login_mail_unknow_error), errorCode) : errorMsg);
        }

    }
}
