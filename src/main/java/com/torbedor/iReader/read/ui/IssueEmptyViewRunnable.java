/*
 * Shows either the issue list or the empty view, depending on whether displayedIssues has any
 * entries. It does nothing until both views exist.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

class IssueEmptyViewRunnable implements Runnable {

	final MagazinePanel panel;

	IssueEmptyViewRunnable(MagazinePanel panel) {
		this.panel = panel;
	}

	public void run() {
		if (panel.emptyView != null && panel.listView != null) {
			// A null list counts as empty.
			if (panel.displayedIssues != null && panel.displayedIssues.size() > 0) {
				panel.emptyView.setVisibility(View.GONE);
				panel.listView.setVisibility(View.VISIBLE);
			} else {
				panel.emptyView.setVisibility(View.VISIBLE);
				panel.listView.setVisibility(View.GONE);
			}
		}
	}
}
