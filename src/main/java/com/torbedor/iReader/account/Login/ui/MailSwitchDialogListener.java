/*
 * Passes the switch dialog's answer to MailSwitchAccountChecker. A null answer means no. Setting
 * the flag before notifyAll under the same lock ensures the waiting thread reads it after waking.
 */
package com.torbedor.iReader.account.Login.ui;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class MailSwitchDialogListener implements ListenerDialogEvent {

	final MailSwitchAccountChecker owner;

	MailSwitchDialogListener(MailSwitchAccountChecker checker) {
		owner = checker;
	}

	@Override
	public void onEvent(int event, Object msg, Object extra, int dismissCallback) {
		owner.accountSwitched = msg == null ? false : (Boolean) msg;
		synchronized (owner.lock) {
			owner.lock.notifyAll();
		}
	}
}
