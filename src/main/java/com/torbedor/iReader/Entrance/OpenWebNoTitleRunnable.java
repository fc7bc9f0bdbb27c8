/*
 * Opens the title-less web screen for result with request code 24576, after URL.appendUserParams
 * adds the user parameters to the given URL.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.online.ui.ActivityWebNoTitle;

final class OpenWebNoTitleRunnable implements Runnable {
	final Activity activity;
	final String url;
	OpenWebNoTitleRunnable(final Activity _activity, final String _url) {
		activity = _activity;
		url = _url;
	}
	public void run() {
		Intent intent = new Intent();
		intent.setClass(activity, ActivityWebNoTitle.class);
		String currentUrl = URL.appendUserParams(url);
		intent.putExtra("url", currentUrl);
		// Unlike the other web runnables, this one does not override the transition animation.
		activity.startActivityForResult(intent, 24576);
	}

}
