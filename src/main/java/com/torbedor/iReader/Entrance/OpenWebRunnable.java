/*
 * Opens the web screen for result with request code 24576, the same code the title-less web screen
 * uses. It passes the URL unchanged along with the download-manager flag and plays the push-left
 * animation pair.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.online.ui.ActivityWeb;
import com.torbedor.iReader.tools.Util;

final class OpenWebRunnable implements Runnable {
	final Activity activity;
	final String url;
	final boolean haveDownloadManager;
	OpenWebRunnable(final Activity _activity, final String _url, final boolean _haveDownloadManager) {
		activity = _activity;
		url = _url;
		haveDownloadManager = _haveDownloadManager;
	}
	public void run() {
		Intent intent = new Intent(activity, ActivityWeb.class);
		intent.putExtra("url", url);
		intent.putExtra("haveDownloadManager", haveDownloadManager);
		activity.startActivityForResult(intent, 24576);
		Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
	}

}
