/*
 * Asks the user to confirm before the account manager replaces a logged-in account with a
 * different one. A confirm-dialog request is posted to the activity's handler. The calling thread
 * then waits on lock until LoginSwitchDialogListener stores the choice in accountSwitched and
 * notifies. The caller must therefore run on a thread other than the one that processes mHandler's
 * messages, or the dialog request would never be handled while it waits.
 */
package com.torbedor.iReader.account.Login.ui;

import android.os.Message;
import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.AccountChangeListener;

import com.torbedor.iReader.tools.LOG;

class LoginSwitchAccountChecker implements AccountChangeListener {

	final LoginMailFragment owner;
	/**
	 * Written by the dialog listener before it notifies; read after the wait ends.
	 */
	boolean accountSwitched;
	Object lock;

	LoginSwitchAccountChecker(LoginMailFragment login) {
		owner = login;
		lock = new Object();
	}

	@Override
	public boolean onBeforeAccountChange(String oldAccount, String newAccount) {
		// No previous account, or the same account again, needs no confirmation and is allowed at
		// once.
		if (TextUtils.isEmpty(oldAccount) || oldAccount.equals(newAccount)) {
			return true;
		}

		final String message = String.format(
				owner.getString(R.string.login_msg_switch_account), newAccount);
		// With no activity there is no way to ask, so the switch is refused.
		if (owner.activity == null) {
			return false;
		}

		owner.activity.setDialogEventListener(new LoginSwitchDialogListener(this), null);
		Message dlgMsg = new Message();
		String[] param = { owner.getString(R.string.login_switch_account),
				message };
		// Title and message strings travel in obj and the button set id in arg1 for the activity
		// handler.
		dlgMsg.what = 3103;
		dlgMsg.arg1 = R.array.alert_btn_d;
		dlgMsg.arg2 = 0;
		dlgMsg.obj = param;
		owner.activity.mHandler.sendMessage(dlgMsg);
		// blocks until the dialog listener reports the user's choice
		synchronized (lock) {
			try {
				lock.wait();
			} catch (InterruptedException e) {
				LOG.error(e);
			}
		}
		// After an interrupt this is whatever was stored last, which is false until a dialog has
		// answered.
		return accountSwitched;
	}

	@Override
	public boolean onAfterAccountChange(String oldAccount, String newAccount) {
		return false;
	}
}
