/*
 * Handles a dialog's answer by opening the login screen in QR code mode, with request code 28672
 * and a panel slide animation.
 */
package com.torbedor.iReader.online;

import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.LauncherByType;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class QRLoginDialogListener implements ListenerDialogEvent {
	final JavascriptAction action;

	QRLoginDialogListener(JavascriptAction a) {
		action = a;
	}

	@Override
	public void onEvent(int which, Object msg, Object tag, int cbIndex) {
		// Acts only when which is not 2 and msg is true; msg must be a Boolean, since null or
		// another type throws on this cast.
		if (2 != which && (Boolean) msg) {
            Intent iLogin = new Intent(APP.getCurrActivity(), LoginActivity.class);
            iLogin.putExtra("LauncherBy", LauncherByType.QRCode);
            APP.getCurrActivity().startActivityForResult(iLogin, 28672);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.options_panel_enter, R.anim.options_panel_out);
        }
	}

}
