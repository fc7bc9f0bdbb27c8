/*
 * Runnable that does nothing when run; it only keeps the action reference.
 */
package com.torbedor.iReader.online;

class EmptyRunnable implements Runnable {
	final JavascriptAction action;

	EmptyRunnable(JavascriptAction a) {
		action = a;
	}

	@Override
	public void run() {
	}

}
