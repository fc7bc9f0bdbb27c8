package com.vellelor.iReader.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Holds the activity strongly, so queued messages keep it reachable until they are handled.
 */
final class WelcomeHandler extends Handler {
	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.dispatchMessage(msg);
	}
}
