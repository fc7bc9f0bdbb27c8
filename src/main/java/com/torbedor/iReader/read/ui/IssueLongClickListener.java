/*
 * Long-press handler for an issue row. When the row is idle and its file is downloaded or
 * deletable, it logs the press and shows a confirmation dialog. IssueDeleteDialogListener handles
 * the answer, using the row's file path.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import issue.IssueInfo;
import download.DownloadManager;

class IssueLongClickListener implements View.OnLongClickListener {

	final IssueInfo issue;
	final MagazinePanel.GroupHolder groupHolder;

	IssueLongClickListener(MagazinePanel.GroupHolder groupHolder, IssueInfo issue) {
		this.groupHolder = groupHolder;
		this.issue = issue;
	}

	public boolean onLongClick(View view) {
		// The holder is read from the parent view's tag, so the pressed view must sit directly
		// inside the tagged row container.
		View v = (View) view.getParent();
		MagazinePanel.ViewHolder holder = (MagazinePanel.ViewHolder) v.getTag();
		if (!holder.busy && (holder.downloaded || DownloadManager.getInstance().isDeletable(holder.filePath))) {
			BEvent.event("press_issue", issue.id);
			String msg = String.format(APP.getString(R.string.magazine_delete_toast), issue.name);
			String path = holder.filePath;
			APP.showDialog_custom(APP.getString(R.string.tanks_tip), msg, R.array.alert_btn_d,
					new IssueDeleteDialogListener(this, path), false, null);
		}
		// Returning true consumes the long press even when no dialog opens, so no click follows
		// it.
		return true;
	}
}
