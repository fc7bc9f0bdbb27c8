/*
 * Starts a recharge: a logged-in user with a token gets the Google Play purchase flow, and anyone
 * else is sent to the login screen with request code 28672.
 */
package com.torbedor.iReader.online;

import android.content.Intent;
import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;

import org.json.JSONObject;

final class RechargeRunnable implements Runnable {
	final JSONObject params;

	RechargeRunnable(JSONObject params) {
        this.params = params;
    }

	@Override
	public void run() {
		if (!TextUtils.isEmpty(Account.getInstance().getUserName())
				&& Account.getInstance().hasToken()) {
			GooglePlayPayManager mGpManager = GooglePlayPayManager.getInstance();
			if (mGpManager != null) {
				// When the parameters yield no order number, the in-page recharge web page opens,
				// and the alternate purchase below is launched in either case.
				if (!mGpManager.parseOrderNoUrl(params)) {
					Online.openOnline(URL.appendUserParams("http://pay.bookstore.example/Recharge/rechargeInPage") + "&from=feedback", -1, "");
				}
				
				GooglePlayPayManager.getInstance().launchAlternatePurchase();
			} else {
				APP.showToast(R.string.recharge_no_gp_service_tip);
			}
		} else {
			Intent iLogin = new Intent(APP.getCurrActivity(), LoginActivity.class);
			// With no current activity the login screen is not opened.
			if (APP.getCurrActivity() != null) {
				APP.getCurrActivity().startActivityForResult(iLogin, 28672);
			}
		}
	}

}
