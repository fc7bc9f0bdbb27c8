/*
 * Forwards title-bar clicks to the cover's operation listener as event 128, which
 * OnlineCoverController turns into a JavaScript call on its current cover.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;

class SpaceUrlClickListener implements View.OnClickListener {
	SpaceUrlClickListener(OnlineCoverView parent) {
		coverView = parent;
	}

	final OnlineCoverView coverView;

	@Override
	public void onClick(View v) {
		if (coverView.coverViewOperationListener != null) {
			// space url
			coverView.coverViewOperationListener.onTitleBarItemClick(
					coverView,
					128,
					 null);
		}
	}
}
