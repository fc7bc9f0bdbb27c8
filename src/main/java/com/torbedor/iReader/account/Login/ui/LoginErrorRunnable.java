/*
 * Reports the outcome of a resend-activation request on the UI thread. Code zero shows the sent
 * tip.
 */
package com.torbedor.iReader.account.Login.ui;

import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import app.share.SnsShare;

class LoginErrorRunnable implements Runnable {

	final MailRegCodeFragment owner;
	final int error;

	LoginErrorRunnable(MailRegCodeFragment activity, int code) {
		owner = activity;
		error = code;
	}

	@Override
	public void run() {
		if (error != 0) {
			String message = SnsShare.getLoginErrorMessage(null, error);
			if (TextUtils.isEmpty(message)) {
				// With no mapped text the numeric code fills the format string, so code 40 still
				// shows an unknown-error tip containing 40.
				message = String.format(APP
						.getString(R.string.login_mail_unknow_error), error);
			}
			owner.showTip(message);
		} else {
			owner.showTipRes(R.string.login_mail_send_succ);
		}
	}
}
