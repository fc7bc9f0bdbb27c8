/*
 * Opens the TXT reader with a file path extra, either from the activity APP tracks as current or
 * from one the caller passes. Only openTxtBook also sets the chapter, shelf, online and web flags
 * and may then post the app-lock screen. The other launchers pass only the path, optionally with a
 * request code or an activity class the caller chooses.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

public class TxtBookLauncher {
	public static final void openTxtBook(String filePath, int chapIndex, boolean onlineRead, boolean shelfHide,
			boolean isHttp) {
		if (APP.getCurrActivity() != null) {
			Intent intent = new Intent(APP.getCurrActivity(), Activity_BookBrowser_TXT.class);
			intent.putExtra("FilePath", filePath);
			intent.putExtra("ChapIndex", chapIndex);
			intent.putExtra("ShelfHide", shelfHide);
			intent.putExtra("OnlineRead", onlineRead);
			intent.putExtra("FromWeb", isHttp);
			APP.startActivity(intent);
			// The lock screen is posted to the current handler only when the screen filter, the
			// app-lock setting and ads are all enabled, so it starts after the reader's start
			// request.
			if (APP.screenFilterEnabled && ConfigMgr.getInstance().getGeneralConfig().mEnableAppLock && APP.adEnabled) {
				APP.getCurrHandler().post(new AppLockRunnable());
			}
		}
	}

	public static final void openTxtBookForResult(Activity activity, String filePath, int requestCode) {
		Intent intent = new Intent(activity, Activity_BookBrowser_TXT.class);
		intent.putExtra("FilePath", filePath);
		activity.startActivityForResult(intent, requestCode);
	}

	public static final void openTxtBookWithClass(Activity activity, String filePath, int requestCode,
			Class<? extends Activity> cls) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra("FilePath", filePath);
		activity.startActivityForResult(intent, requestCode);
	}

	public static final void openTxtBookInActivity(Activity activity, String filePath) {
		Intent intent = new Intent(activity, Activity_BookBrowser_TXT.class);
		intent.putExtra("FilePath", filePath);
		activity.startActivity(intent);
	}

	public static final void openTxtBookWithClassFromApp(String filePath, Class<? extends Activity> cls) {
		// Unlike openTxtBook there is no null check, so a current activity must already be set.
		Intent intent = new Intent(APP.getCurrActivity(), cls);
		intent.putExtra("FilePath", filePath);
		APP.startActivity(intent);
	}
}
