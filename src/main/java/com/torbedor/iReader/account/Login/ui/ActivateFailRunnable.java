/*
 * Shows the result of a code check for every launch type except 1. On success it opens
 * BindMailStatusFragment with the mail account as its argument. On failure it shows the mapped
 * error text, or takes the request-failed path when none maps, and then counts the result.
 */
package com.torbedor.iReader.account.Login.ui;

import android.os.Bundle;
import android.text.TextUtils;

import app.share.SnsShare;

class ActivateFailRunnable implements Runnable {

	final MailRegCodeFragment owner;
	final boolean activted;
	final int error;

	ActivateFailRunnable(MailRegCodeFragment fragment, boolean activated, int code) {
		owner = fragment;
		activted = activated;
		error = code;
	}

	@Override
	public void run() {
		if (activted) {
			Bundle bundle = new Bundle();
			bundle.putString("mailAccount", owner.mailAccount);
			owner.openFragment(BindMailStatusFragment.newInstance(), bundle);
		} else {
			String msg = SnsShare.getLoginErrorMessage(null, error);
			if (TextUtils.isEmpty(msg)) {
				owner.onRequestFailed();
			} else {
				owner.showTip(msg);
			}

			// Only failures reach onRequestDone, so the third failure triggers the already-sent
			// tip.
			owner.onRequestDone();
		}
	}
}
