/*
 * Forwards title-bar clicks to the cover's operation listener as event 8, which
 * OnlineCoverController handles by opening search; with no listener nothing happens.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	SearchClickListener(OnlineCoverView parent) {
		coverView = parent;
	}

	final OnlineCoverView coverView;

	@Override
	public void onClick(View v) {
		if (coverView.coverViewOperationListener != null) {
			// search
			coverView.coverViewOperationListener.onTitleBarItemClick(
					coverView,
					8, null);
		}
	}
}
