/*
 * Handles a failed shelf fetch on the UI thread. With no active books stored, it shows the load
 * error. Otherwise it toasts the failure and still shows the stored books by refreshing tab 1.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class CloudListFailRunnable implements Runnable {

	final CloudBookListCallback parent;
	final int count;

	CloudListFailRunnable(CloudBookListCallback parent, int count) {
		this.parent = parent;
		this.count = count;
	}

	@Override
	public void run() {
		if (count < 1) {
			parent.activity.showLoadError();
		} else {
			APP.showToast(R.string.cloudbook_update_fail);
			parent.activity.hideLoading();
			parent.activity.tabLayout.setVisibility(View.VISIBLE);
			parent.activity.refreshTab(1);
		}
	}
}
