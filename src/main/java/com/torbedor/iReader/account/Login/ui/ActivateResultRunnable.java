/*
 * Shows the result of a code check when launchType is 1. Success leaves the login flow and
 * refreshes store navigation from the server. Failure shows the mapped error message or takes the
 * request-failed path, then counts the result in onRequestDone.
 */
package com.torbedor.iReader.account.Login.ui;

import android.text.TextUtils;

import com.torbedor.iReader.task.StoreNavMgr;

import app.share.SnsShare;

class ActivateResultRunnable implements Runnable {

	final MailRegCodeFragment owner;
	final boolean activted;
	final int error;

	ActivateResultRunnable(MailRegCodeFragment fragment, boolean activated, int code) {
		owner = fragment;
		activted = activated;
		error = code;
	}

	@Override
	public void run() {
		if (activted) {
			owner.exitLogin();
			StoreNavMgr.getInstance().fetchFromServer();
		} else {
			String msg = SnsShare.getLoginErrorMessage(null, error);
			if (TextUtils.isEmpty(msg)) {
				owner.onRequestFailed();
			} else {
				owner.showTip(msg);
			}
			owner.onRequestDone();
		}
	}
}
