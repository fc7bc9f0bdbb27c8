/*
 * Handles a tap on an issue row. It clears the row's new flag, then picks an outcome. If the
 * tapped issue is the open book and that book is not readable, a toast is shown. For type 0
 * covers, it either reopens the reader on a downloaded issue or starts the download behind a
 * cancelable dialog. For other types, it records the issue for the current book and asks the panel
 * to open the file. The row holder comes from the parent view's tag and carries the file path, the
 * download state and the cover info.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.runtime.Book_Property;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import issue.IssueInfo;
import download.DownloadManager;

import java.util.HashMap;

class IssueItemClickListener implements View.OnClickListener {

	final IssueInfo issue;
	final int position;
	final MagazinePanel.GroupHolder groupHolder;

	IssueItemClickListener(MagazinePanel.GroupHolder groupHolder, int position, IssueInfo issue) {
		this.groupHolder = groupHolder;
		this.position = position;
		this.issue = issue;
	}

	public void onClick(View v) {
		View container = (View) v.getParent();
		MagazinePanel.ViewHolder holder = (MagazinePanel.ViewHolder) container.getTag();
		// Without a reader controller or a current book there is nothing to compare against, so
		// the click is ignored.
		if ((groupHolder.panel.readerControl == null) || (groupHolder.panel.readerControl.getBookItem() == null)) {
			return;
		}

		// The entry at the saved position in displayedIssues is the one marked as no longer new,
		// so the position must still be valid for that list.
		IssueInfo info = (IssueInfo) groupHolder.panel.displayedIssues.get(position);
		info.isNew = false;
		groupHolder.panel.adapter.notifyDataSetChanged();

		String currentId = String.valueOf(groupHolder.panel.readerControl.getBookItem().mBookID);
		String targetId = this.issue.id;

		// Issue ids are compared as strings with the current book id.
		if (targetId.equals(currentId) && !groupHolder.panel.readerControl.isBookOpened()) {
			APP.showToast(APP.getString(R.string.magazine_reading_toast));
		} else if (holder.coverView.info.type == 0) {
			// The property is read from the row's file path and decides whether that local file is
			// a non-trial book.
			Book_Property property = LayoutCore.getFileBookProperty(holder.filePath);

			// Reopening needs a downloaded, non-trial file that is not the book already open.
			if (holder.downloaded && property != null && !property.isZYEpubTrail() && !targetId.equals(currentId)) {
				// downloaded issue: close the panel and reopen the reader on it
				if (groupHolder.panel.magazineView != null && groupHolder.panel.activity != null) {
					groupHolder.panel.magazineView.close();
					String issueId = this.issue.id;
					String filePath = holder.filePath;
					// The panel is closed first, and the reader is restarted 300 ms later on the
					// activity handler. OpenIssueRunnable checks that the activity is still alive
					// when it runs.
					groupHolder.panel.activity.mHandler.postDelayed(new OpenIssueRunnable(this, issueId, filePath),
							300);
				}
			} else {
				String fileName = this.issue.fileName;
				// The issue id must be numeric because it selects the download URL. The target
				// path is the books directory plus the issue file name and ".epub".
				int issueId = Integer.parseInt(this.issue.id);
				String url = URL.appendUserParams(DownloadManager.getInstance().getDownloadUrl(issueId) + "&pk=MAZ");
				String filePath = PATH.getBooksDir() + fileName + ".epub";

				// The existence check uses the new target path, while the trial check uses the
				// property read from the row's file path.
				if (FILE.isExist(filePath) && property != null && !property.isZYEpubTrail()) {
					APP.showToast(APP.getString(R.string.txt_tip_bookexits) + this.issue.name);
				} else {
					int devCode = Device.getDeviceCode();
					// -1: no network available
					if (devCode == -1) {
						APP.showToast(R.string.tip_net_error);
					} else {
						// The issue downloads through the download manager, goes on the shelf as an
						// issue of the magazine (resource type 1) and opens when it has arrived. The
						// dialog receives the target path as its parameter.
						HashMap<String, Object> extras = new HashMap<String, Object>();
						extras.put("resourceType", 1);
						extras.put("resourceId", groupHolder.panel.readerControl.getBookItem().mResourceId);
						DownloadManager.getInstance().addTask(issueId, filePath, 0, url, false, extras);
						DownloadManager.showOpening(APP.getString(R.string.dealing_tip), filePath);
						APP.showCancelableDialog(APP.getString(R.string.dealing_tip),
								new IssueDownloadCancelListener(this), filePath);
					}
				}
			}
		} else {
			if (groupHolder.panel.readerControl != null && groupHolder.panel.readerControl.getBookItem() != null
					&& DownloadManager.getInstance().isDownloaded(holder.filePath)) {
				int bookId = groupHolder.panel.readerControl.getBookItem().mResourceId;
				// The tapped issue id is stored as an int under the current book's resource id,
				// but only when the row's file is already downloaded.
				SPHelper.getInstance().setInt(String.valueOf(bookId), Integer.parseInt(this.issue.id));
			}

			// The open is recorded with DownloadManager before the panel opens the file.
			DownloadManager.getInstance().recordOpen(holder.filePath);
			groupHolder.panel.openIssue(holder.filePath);
		}
	}
}
