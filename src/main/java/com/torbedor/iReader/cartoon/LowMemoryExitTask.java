package com.torbedor.iReader.cartoon;

import android.app.Activity;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import app.resource.ResourceIds;

/**
 * Posted to the UI thread after a decode runs out of memory. It shows a low-memory toast and
 * finishes the activity.
 */
class LowMemoryExitTask implements Runnable {
	final Activity mActivity;
	final CartoonPageLoader mOwner;

	LowMemoryExitTask(CartoonPageLoader owner, Activity activity) {
		mOwner = owner;
		mActivity = activity;
	}

	@Override
	public void run() {
		R.string stringR = ResourceIds.stringRes;
		APP.showToast(stringR.low_memory_tip);
		mActivity.finish();
	}
}
