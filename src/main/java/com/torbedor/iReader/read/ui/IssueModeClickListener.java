/*
 * Toggles the magazine panel between all issues and downloaded issues, logs the mode now shown,
 * refreshes the list, restores the selected row and replays the list's layout animation.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class IssueModeClickListener implements View.OnClickListener {

	final MagazinePanel panel;

	IssueModeClickListener(MagazinePanel panel) {
		this.panel = panel;
	}

	public void onClick(View v) {
		panel.setMode(panel.showAll);
		// The branches read showAll after setMode returns, so they see whatever value setMode
		// leaves.
		if (panel.showAll) {
			BEvent.event("all_issues");
		} else {
			BEvent.event("downed_issues");
		}
		if (panel.adapter != null) {
			panel.adapter.notifyDataSetChanged();
		}

		// In all-issues mode the saved selection is restored only while loadedMore is false, which
		// means no remote batch has been appended yet.
		if (panel.showAll) {
			if (!panel.loadedMore) {
				panel.listView.setSelection(panel.getSelectedIndex());
			}
		} else {
			panel.listView.setSelection(panel.getSelectedIndex());
		}

		if (panel.listView != null) {
			panel.listView.startLayoutAnimation();
		}
	}
}
