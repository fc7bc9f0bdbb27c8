/*
 * Reacts to the QR login result: type 1 shows a success toast and reloads the action's page, types
 * 2 and 3 show a network error toast, and other types do nothing.
 */
package com.torbedor.iReader.online;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.QRLoginCallback;
import com.torbedor.iReader.app.APP;

class QRLoginCallbackHandler implements QRLoginCallback {
	final JavascriptAction action;

	QRLoginCallbackHandler(JavascriptAction a) {
		action = a;
	}

	@Override
	public void onResult(int type) {
		switch (type) {
        // 1: QR login confirmed
        case 1:
        {
            APP.showToast(R.string.login_QR_success);
            action.reloadPage();
            break;
        }
        case 2:
        case 3:
        {
            APP.showToast(R.string.network_general_error);
            break;
        }
		}
	}
}
