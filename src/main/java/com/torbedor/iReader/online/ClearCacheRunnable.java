/*
 * Clears the action's WebView cache, disk files included, when run.
 */
package com.torbedor.iReader.online;

class ClearCacheRunnable implements Runnable {
	final JavascriptAction action;

	ClearCacheRunnable(JavascriptAction a) {
		action = a;
	}

	@Override
	public void run() {
		action.webView.clearCache(true);
	}

}
