/*
 * Reacts to the end of an account login: success posts message 13000003 to the application,
 * failure shows a toast with the message looked up for the error code, and login start does
 * nothing.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.account.AccountLoginCallback;
import com.torbedor.iReader.app.APP;

import app.share.SnsShare;

class AccountLoginCallbackImpl implements AccountLoginCallback {
	final JavascriptAction action;

	AccountLoginCallbackImpl(JavascriptAction a) {
		action = a;
	}

	@Override
	public void onLoginStart() {
	}

	@Override
	public void onLoginResult(boolean ret, int code, String loginUserName, boolean oldUser, boolean open) {
        if (ret) {
            APP.sendEmptyMessage(13000003);
        } else {
            APP.showToast(SnsShare.getLoginErrorMessage(null, code));
        }
	}
}
