/*
 * Runnable posted to the UI thread after a decode runs out of memory; it shows the low-memory tip
 * toast and finishes the given activity.
 */
package com.torbedor.iReader.cartoon;

import android.app.Activity;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class LowMemoryExitTask implements Runnable {
	final Activity mActivity;
	final CartoonPageLoader mOwner;

	LowMemoryExitTask(CartoonPageLoader owner, Activity activity) {
		mOwner = owner;
		mActivity = activity;
	}

	@Override
	public void run() {
		APP.showToast(R.string.low_memory_tip);
		mActivity.finish();
	}
}
