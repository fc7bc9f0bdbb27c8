/*
 * Opens the web screen like OpenWebRunnable, but also passes the needStartBookShelf flag. It
 * starts the screen without a result, so no request code reaches the caller's onActivityResult.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.online.ui.ActivityWeb;
import com.torbedor.iReader.tools.Util;

final class OpenWebWithShelfRunnable implements Runnable {
	final Activity activity;
	final String url;
	final boolean haveDownloadManager;
	final boolean needStartBookShelf;

	OpenWebWithShelfRunnable(final Activity _activity, final String _url, final boolean _haveDownloadManager,
			final boolean _needStartBookShelf) {
		activity = _activity;
		url = _url;
		haveDownloadManager = _haveDownloadManager;
		needStartBookShelf = _needStartBookShelf;
	}

	public void run() {
		Intent intent = new Intent(activity, ActivityWeb.class);
		// The URL is passed as given, without the user parameters the title-less runnable appends.
		intent.putExtra("url", url);
		intent.putExtra("haveDownloadManager", haveDownloadManager);
		intent.putExtra("needStartBookShelf", needStartBookShelf);
		activity.startActivity(intent);
		// The exit animation is push_left_out2 rather than push_left_out.
		Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out2);
	}

}
