/*
 * Ends the app by stopping the screen filter service first, because nothing after killProcess on
 * its own pid runs.
 */
package com.torbedor.iReader.app;

import com.torbedor.iReader.service.ScreenFilterService;

final class KillProcessRunnable implements Runnable {
	@Override
	public void run() {
		ScreenFilterService.stop(APP.mAppContext);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
