/*
 * Opens the online screen or a web page from a given activity or the current one. Every launcher
 * does nothing when the activity is null, and otherwise clears the app's book status before
 * starting anything. The ActivityOnline launchers start for result with request code 4099 and
 * differ only in the extras they set. The web launchers hand a runnable to runOnUiThread, so the
 * start runs on the UI thread.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.tools.Util;

public class Online {
	public static final void openOnlineWithOptions(String url, int index, String title, boolean hideRightIcon) {
		// Uses the activity APP reports as current, so nothing opens when none is set.
		Activity activity = APP.getCurrActivity();
		if (activity != null) {
			APP.clearBookStatus();
			Intent intent = new Intent(activity, ActivityOnline.class);
			intent.putExtra("url", url);
			intent.putExtra("naviIndex", index);
			intent.putExtra("rightStr", title);
			intent.putExtra("hideRightIcon", hideRightIcon);
			activity.startActivityForResult(intent, 4099);
			Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	/**
	 * Same as openOnlineWithOptions with the right icon shown.
	 */
	public static final void openOnline(String url, int index, String title) {
		Online.openOnlineWithOptions(url, index, title, false);
	}

	public static final void startOnlineURL(Activity activity, String url, int index, String title) {
		if (activity != null) {
			APP.clearBookStatus();
			Intent intent = new Intent(activity, ActivityOnline.class);
			intent.putExtra("url", url);
			intent.putExtra("naviIndex", index);
			intent.putExtra("rightStr", title);
			activity.startActivityForResult(intent, 4099);
			Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	/**
	 * resultCode goes into the backAction extra; the request code stays 4099.
	 */
	public static final void openOnlineWithBackAction(Activity activity, String url, int index, int resultCode) {
		if (activity != null) {
			APP.clearBookStatus();
			Intent intent = new Intent(activity, ActivityOnline.class);
			intent.putExtra("url", url);
			intent.putExtra("naviIndex", index);
			intent.putExtra("backAction", resultCode);
			activity.startActivityForResult(intent, 4099);
			Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	/**
	 * Sets only url and naviIndex, leaving rightStr and the other extras unset.
	 */
	public static final void openOnlineAtNavi(Activity activity, String url, int index) {
		if (activity != null) {
			APP.clearBookStatus();
			Intent intent = new Intent(activity, ActivityOnline.class);
			intent.putExtra("url", url);
			intent.putExtra("naviIndex", index);
			activity.startActivityForResult(intent, 4099);
			Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	public static final void startOnlineURL(Activity activity, String url, boolean showDownloadManager) {
		if (activity != null) {
			APP.clearBookStatus();
			// runOnUiThread runs the runnable at once when called on the UI thread and queues it
			// otherwise.
			activity.runOnUiThread(new OpenWebRunnable(activity, url, showDownloadManager));
		}
	}

	public static final void openWebWithShelf(Activity activity, String url, boolean showDownloadManager, boolean needShelf) {
		if (activity != null) {
			APP.clearBookStatus();
			activity.runOnUiThread(new OpenWebWithShelfRunnable(activity, url, showDownloadManager, needShelf));
		}
	}

	public static final void openWebNoTitle(Activity activity, String url) {
		if (activity != null) {
			APP.clearBookStatus();
			activity.runOnUiThread(new OpenWebNoTitleRunnable(activity, url));
		}
	}
}
