/*
 * Calls the page's JavaScript loginSuccess function in the action's WebView when run.
 */
package com.torbedor.iReader.online;

class LoginSuccessRunnable implements Runnable {
	final JavascriptAction action;

	LoginSuccessRunnable(JavascriptAction a) {
		action = a;
	}

	@Override
	public void run() {
		action.webView.loadUrl("javascript:loginSuccess()");
	}

}
