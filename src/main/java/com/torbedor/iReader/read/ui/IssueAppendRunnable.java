/*
 * Adds a batch of issues to both panel lists on the handler thread, clearing them first when reset
 * is set, then re-sorts both lists and refreshes the adapter.
 */
package com.torbedor.iReader.read.ui;

import issue.IssueInfo;

import java.util.ArrayList;

class IssueAppendRunnable implements Runnable {

	final boolean reset;
	final ArrayList issues;
	final IssueLoadMoreCallback parent;

	IssueAppendRunnable(IssueLoadMoreCallback parent, boolean reset, ArrayList issues) {
		this.parent = parent;
		this.reset = reset;
		this.issues = issues;
	}

	public void run() {
		// With reset, the lists end up holding only this batch and no issue is flagged new.
		if (reset) {
			parent.parent.panel.displayedIssues.clear();
			parent.parent.panel.allIssues.clear();
		}

		// Example: 10 issues are shown and 3 arrive without reset. Both lists then hold 13, with
		// the 3 flagged new, and sortIssues then reorders both lists.
		for (int i = 0; i < issues.size(); i++) {
			IssueInfo issue = (IssueInfo) issues.get(i);
			// appended issues are flagged as new
			if (!reset) {
				issue.isNew = true;
			}
			parent.parent.panel.displayedIssues.add(issue);
			parent.parent.panel.allIssues.add(issue);
		}

		parent.parent.panel.sortIssues(parent.parent.panel.displayedIssues);
		parent.parent.panel.sortIssues(parent.parent.panel.allIssues);
		if (parent.parent.panel.adapter != null) {
			parent.parent.panel.adapter.notifyDataSetChanged();
		}
	}
}
