/*
 * Handles a finished email login and reaches the fragment through the adapter's owner field.
 * Success leaves login, refreshes store navigation and records a click_maildone analytics event.
 * Failure either warns that the account is not active or unwinds the fragment stack.
 */
package com.torbedor.iReader.account.Login.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.task.StoreNavMgr;

class LoginResultRunnable3 implements Runnable {

	final LoginCallbackAdapter owner;
	final boolean logined;
	final int error;

	LoginResultRunnable3(LoginCallbackAdapter callback, boolean loggedIn, int code) {
		owner = callback;
		logined = loggedIn;
		error = code;
	}

	@Override
	public void run() {
		if (logined) {
			owner.owner.exitLogin();
			StoreNavMgr.getInstance().fetchFromServer();

			BEvent.gaEvent(MailRegCodeFragment.TAG,
					"button_press", "click_maildone", null);

		} else {
			// 30001 is the only code that keeps the user on this screen; every other failure pops
			// all fragments.
			if (error == 30001) {
				owner.owner.showTipRes(R.string.login_not_active);
			} else {
				owner.owner.popAllFragments();
			}
		}
	}
}
