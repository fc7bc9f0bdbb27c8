/*
 * Cancel callback that stops the font activity's download manager, and does nothing while the
 * activity holds none.
 */
package com.torbedor.iReader.fileDownload.UI;

import com.torbedor.iReader.app.APP;

class FontCancelListener implements APP.CancelCallback {
	final ActivityAllFont activity;

	FontCancelListener(ActivityAllFont font) {
		activity = font;
	}

	@Override
	public void onCancel(Object o) {
		if (activity.downloadManager != null)
			activity.downloadManager.cancel();
	}
}
