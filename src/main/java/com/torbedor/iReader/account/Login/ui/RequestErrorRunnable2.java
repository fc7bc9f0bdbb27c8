/*
 * Handles a failed request by enabling the resend link again, which a send's onStart disabled, and
 * showing the generic request-error tip.
 */
package com.torbedor.iReader.account.Login.ui;

import com.jhq.fenai.R;

class RequestErrorRunnable2 implements Runnable {

	final MailRegCodeFragment owner;

	RequestErrorRunnable2(MailRegCodeFragment activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.resendView.setEnabled(true);
		owner.showTipRes(R.string.login_mail_request_error);
	}
}
