/*
 * Receives the first, local issue query. It posts the results to the main handler for display and
 * updates the empty state. It then points the shared issueLoader at IssueLoadMoreCallback and
 * queries again, so later results are appended instead of replacing the list.
 */
package com.torbedor.iReader.read.ui;

import android.os.Handler;

import com.torbedor.iReader.app.IreaderApplication;
import issue.IssueInfo;
import issue.IssueQueryCallback;

import java.util.ArrayList;

class IssueLoadCallback implements IssueQueryCallback {

	final MagazinePanel panel;

	IssueLoadCallback(MagazinePanel panel) {
		this.panel = panel;
	}

	public void onIssuesLoaded(String magazineId, int startId, IssueInfo start, ArrayList<IssueInfo> issues,
			boolean reset, String msg, boolean canLoadMore) {
		if (issues != null && issues.size() > 0) {
			// The list change is posted to the application handler, so both panel lists are
			// changed on that handler's thread.
			Handler handler = IreaderApplication.getInstance().getHandler();
			handler.post(new IssueListAddRunnable(this, issues));
		}
		panel.updateEmptyState();
		// after the local issues, query the remote ones
		panel.issueLoader.setCallback(new IssueLoadMoreCallback(this));
		if (panel.layoutCore != null && panel.layoutCore.getBookProperty() != null) {
			// The second query starts from the number of the start issue, or from 0 when start is
			// null. A non-numeric number also starts from 0.
			panel.issueLoader.query(panel.layoutCore.getBookProperty().getBookMagazineId(), start == null ? 0
					: issueNumber(start));
		}
	}

	private static int issueNumber(IssueInfo start) {
		try {
			return Integer.parseInt(start.number);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
