/*
 * Replaces both panel lists, displayedIssues and allIssues, with one batch of issues, sorts each
 * with the panel's sortIssues and notifies the adapter.
 */
package com.torbedor.iReader.read.ui;

import java.util.ArrayList;

class IssueListAddRunnable implements Runnable {

	final ArrayList issues;
	final IssueLoadCallback parent;

	IssueListAddRunnable(IssueLoadCallback parent, ArrayList issues) {
		this.parent = parent;
		this.issues = issues;
	}

	public void run() {
		// Both lists receive the same issue objects, so a flag changed through one list shows in
		// the other.
		parent.panel.displayedIssues.clear();
		parent.panel.displayedIssues.addAll(issues);
		parent.panel.allIssues.clear();
		parent.panel.allIssues.addAll(issues);
		parent.panel.sortIssues(parent.panel.displayedIssues);
		parent.panel.sortIssues(parent.panel.allIssues);
		if (parent.panel.adapter != null) {
			parent.panel.adapter.notifyDataSetChanged();
		}
	}
}
