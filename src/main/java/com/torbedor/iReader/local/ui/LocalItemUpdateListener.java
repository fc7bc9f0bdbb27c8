/*
 * Forwards per-item progress to the activity's handler, throttled to one update per 300 ms, and
 * selects tab 1 with each forwarded update.
 */
package com.torbedor.iReader.local.ui;

import android.os.Message;
import android.os.SystemClock;

import app.bookfile.ProgressListener;
import app.bookmodel.LocalBookFile;

class LocalItemUpdateListener implements ProgressListener {

	final ActivityLocalBase activity;

	LocalItemUpdateListener(ActivityLocalBase activity) {
		this.activity = activity;
	}

	@Override
	public void onFileFound(LocalBookFile data, int progress) {
		long currTime = SystemClock.uptimeMillis();
		// With lastTime at 1000, calls at 1200 and 1300 are dropped and a call at 1301 passes,
		// setting lastTime to 1301. Message 798 carries only the progress; 799 also carries the
		// item and is sent only when an adapter exists.
		if (currTime - activity.lastTime > 300) {
			activity.onTabSelected(Integer.valueOf(1));

			Message msg = activity.mHandler.obtainMessage();
			msg.arg1 = progress;
			msg.what = 798;
			activity.mHandler.sendMessage(msg);

			activity.lastTime = currTime;
			if (activity.fileAdapter != null) {
				Message message = activity.mHandler.obtainMessage();
				message.what = 799;
				message.obj = data;
				message.arg1 = progress;
				activity.mHandler.sendMessage(message);
			}
		}

	}

}
