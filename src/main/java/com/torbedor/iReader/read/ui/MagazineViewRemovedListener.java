/*
 * Runs when the magazine view is removed: it detaches the view from its parent, clears the panel's
 * reference and refreshes the issue list.
 */
package com.torbedor.iReader.read.ui;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.torbedor.iReader.ui.extension.view.MagazineView;

class MagazineViewRemovedListener implements MagazineView.RemovedCallback {

	final MagazinePanel panel;

	MagazineViewRemovedListener(MagazinePanel panel) {
		this.panel = panel;
	}

	public void onViewRemoved() {
		if (panel.magazineView != null) {
			ViewParent parent = panel.magazineView.getParent();
			// If the view has no parent, nothing changes, so the panel keeps its reference and the
			// list is not refreshed.
			if (parent != null) {
				((ViewGroup) parent).removeView(panel.magazineView);
				panel.magazineView = null;
				panel.refreshList();
			}
		}
	}
}
