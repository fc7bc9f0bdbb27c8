/*
 * Runs after the delayed post from IssueItemClickListener. If the panel's activity exists and is
 * not finishing, it logs the choice and starts Activity_BookBrowser_TXT with the file path in the
 * FilePath extra. It then finishes the current activity and applies the magazine transition
 * animations.
 */
package com.torbedor.iReader.read.ui;

import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.tools.Util;

class OpenIssueRunnable implements Runnable {

	final IssueItemClickListener itemListener;
	final String filePath;
	final String issueId;

	OpenIssueRunnable(IssueItemClickListener itemListener, String issueId, String filePath) {
		this.itemListener = itemListener;
		this.filePath = filePath;
		this.issueId = issueId;
	}

	public void run() {
		// This check is needed because the activity may have finished during the delay.
		if (itemListener.groupHolder.panel.activity != null && !itemListener.groupHolder.panel.activity.isFinishing()) {
			BEvent.event("choose_issue", issueId);
			Intent intent = new Intent(itemListener.groupHolder.panel.activity, Activity_BookBrowser_TXT.class);
			intent.putExtra("FilePath", filePath);
			itemListener.groupHolder.panel.activity.startActivity(intent);
			itemListener.groupHolder.panel.activity.finish();
			Util.overridePendingTransition(itemListener.groupHolder.panel.activity, R.anim.anim_magazine_in,
					R.anim.anim_magazine_out);
		}
	}
}
