/*
 * Starts the app-lock screen over the current activity and passes zero for both animations, so no
 * transition animation plays.
 */
package com.torbedor.iReader.Entrance;

import android.content.Intent;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.applock.ActivityAppLock;
import com.torbedor.iReader.tools.Util;

final class AppLockRunnable implements Runnable {
	public void run() {
		APP.startActivity(new Intent(APP.getCurrActivity(), ActivityAppLock.class));
		Util.overridePendingTransition(APP.getCurrActivity(), 0, 0);
	}
}
