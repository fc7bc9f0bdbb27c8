/*
 * Shows the shelf after a successful fetch: position holds the active book count, so a count below
 * 1 shows the empty view and any other count refreshes tab 1.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

class CloudListShowRunnable implements Runnable {

	final CloudBookListCallback parent;
	final int position;

	CloudListShowRunnable(CloudBookListCallback parent, int pos) {
		this.parent = parent;
		position = pos;
	}

	@Override
	public void run() {
		parent.activity.hideLoading();
		parent.activity.tabLayout.setVisibility(View.VISIBLE);
		if (position < 1) {
			parent.activity.showEmptyView();
		} else {
			parent.activity.refreshTab(1);
		}
	}
}
