/*
 * Login listener used when the "already active" button logs in with the stored email and password.
 * It shows a progress dialog while login runs. On the result it hides the dialog and posts only
 * the logged-in flag and error code to the application handler.
 */
package com.torbedor.iReader.account.Login.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.AccountLoginCallback;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;

class LoginCallbackAdapter implements AccountLoginCallback {

	final MailRegCodeFragment owner;

	LoginCallbackAdapter(MailRegCodeFragment activity) {
		owner = activity;
	}

	@Override
	public void onLoginStart() {
		APP.showProgressDialog(owner.getString(R.string.progressing));
	}

	@Override
	public void onLoginResult(boolean logined, int error, String account,
			boolean firstLogin, boolean activted) {
		APP.hideProgressDialog();
		// The account, firstLogin and activted arguments are dropped; LoginResultRunnable3 needs
		// only the flag and code.
		IreaderApplication.getInstance().getHandler()
				.post(new LoginResultRunnable3(this, logined, error));
	}
}
