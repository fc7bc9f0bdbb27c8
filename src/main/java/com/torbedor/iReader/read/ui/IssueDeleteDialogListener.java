/*
 * Handles the answer from the delete-issue dialog. A confirm removes the issue's download record,
 * saves the records, and deletes the file and its book database entry, then updates the panel
 * list. Either answer is logged with a tg flag of 1 or 0.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;
import download.DownloadManager;

import java.util.HashMap;

class IssueDeleteDialogListener implements ListenerDialogEvent {

	final String path;
	final IssueLongClickListener longClick;

	IssueDeleteDialogListener(IssueLongClickListener longClick, String path) {
		this.longClick = longClick;
		this.path = path;
	}

	public void onEvent(int attr, Object extra, Object data, int which) {
		// extra must be a Boolean, and true means the user confirmed.
		boolean choice = ((Boolean) extra).booleanValue();
		if (choice) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("bid", longClick.issue.id);
			map.put("tg", String.valueOf(1));
			BEvent.event("press_issue_select", map);
			DownloadManager.getInstance().removeDownload(path);
			// The records are saved right after the removal, so the stored download list no longer
			// includes the deleted file.
			DownloadManager.getInstance().saveRecords();
			FILE.delete(path);
			DBAdapter.getInstance().deleteBook(path);
			// In all-issues mode the mode is reapplied through setMode. In downloaded mode the
			// issue is removed from displayedIssues directly, and allIssues is left unchanged.
			if (longClick.groupHolder.panel.showAll) {
				longClick.groupHolder.panel.setMode(longClick.groupHolder.panel.showAll);
			} else {
				longClick.groupHolder.panel.displayedIssues.remove(longClick.issue);
			}
			if (longClick.groupHolder.panel.adapter != null) {
				longClick.groupHolder.panel.adapter.notifyDataSetChanged();
			}
		} else {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("bid", longClick.issue.id);
			map.put("tg", String.valueOf(0));
			BEvent.event("press_issue_select", map);
		}
	}
}
