/*
 * Runs APP.init2 off the main thread, holding APP.isHomeExit false while it runs and sending
 * message 1 when done.
 */
package com.torbedor.iReader.app;

final class InitThread extends Thread {
	@Override
	public void run() {
		super.run();
		APP.sendMessageDelay(15, null, APP.sessionCount);
		APP.isHomeExit = false;
		APP.init2();
		APP.isHomeExit = true;
		APP.sendEmptyMessage(1);
	}
}
