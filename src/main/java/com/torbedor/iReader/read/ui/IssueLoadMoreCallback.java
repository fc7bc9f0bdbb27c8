/*
 * Receives the follow-up issue query. A non-empty batch sets loadedMore, which later stops
 * selection restores, and posts an IssueAppendRunnable. The empty state is updated either way.
 */
package com.torbedor.iReader.read.ui;

import android.os.Handler;

import com.torbedor.iReader.app.IreaderApplication;
import issue.IssueInfo;
import issue.IssueQueryCallback;

import java.util.ArrayList;

class IssueLoadMoreCallback implements IssueQueryCallback {

	final IssueLoadCallback parent;

	IssueLoadMoreCallback(IssueLoadCallback parent) {
		this.parent = parent;
	}

	public void onIssuesLoaded(String magazineId, int startId, IssueInfo start, ArrayList<IssueInfo> issues,
			boolean reset, String msg, boolean canLoadMore) {
		if (issues != null && issues.size() > 0) {
			parent.panel.loadedMore = true;
			Handler handler = IreaderApplication.getInstance().getHandler();
			// reset is passed on to the runnable, so when it is true both
			// lists are cleared before the batch is added.
			handler.post(new IssueAppendRunnable(this, reset, issues));
		}
		parent.panel.updateEmptyState();
	}
}
