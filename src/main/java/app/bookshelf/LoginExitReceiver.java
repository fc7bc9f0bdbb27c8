/*
 * Listens for the login-exit broadcast and, when the intent reports a successful login, sends one
 * analytics event. The event's label depends on whether the current activity is
 * SelectBookActivity. Other actions are ignored.
 */
package app.bookshelf;

import com.torbedor.iReader.account.Login.ui.LoginBaseActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellelor.iReader.ui.activity.SelectBook.SelectBookActivity;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;

class LoginExitReceiver extends BroadcastReceiver {
	final LoginBaseActivity owner;
	LoginExitReceiver(LoginBaseActivity owner){
		this.owner = owner;
	}
	public void onReceive(Context context, Intent intent) {
		if ("com.torbedor.iReader.account.LoginActivity.exit"
				.equals(intent.getAction())) {
			// A missing loginStatus extra reads as false, so no event is sent.
			boolean loginStatus = intent.getBooleanExtra(
					"loginStatus",
					false);
			if (loginStatus) {
				// A login finished while SelectBookActivity is current is logged under the
				// first-login action; any other case is logged as a button press.
				if (APP.getCurrActivity() instanceof SelectBookActivity) {
					BEvent.gaEvent("LoginActivity", "first-login",
							"click1-Maildone", null);
				} else {
					BEvent.gaEvent("LoginActivity", "button_press",
							"click_maildone", null);
				}
			}
		}
	}
}
