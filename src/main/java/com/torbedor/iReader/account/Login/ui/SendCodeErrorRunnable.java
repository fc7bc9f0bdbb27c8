/*
 * Finishes an activation-mail send on the UI thread. It enables resend again, which the send's
 * onStart had disabled. It then shows the failure tip for any nonzero code, or the success tip for
 * zero.
 */
package com.torbedor.iReader.account.Login.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class SendCodeErrorRunnable implements Runnable {

	final MailRegCodeFragment owner;
	final int error;

	SendCodeErrorRunnable(MailRegCodeFragment activity, int code) {
		owner = activity;
		error = code;
	}

	@Override
	public void run() {
		owner.resendView.setEnabled(true);
		if (error != 0) {
			owner.showTip(APP
					.getString(R.string.login_mail_active_send_fail));
		} else {
			owner.showTip(APP
					.getString(R.string.login_mail_active_send_succ));
		}
	}
}
