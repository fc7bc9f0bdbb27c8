/*
 * Loads the data behind one cloud shelf tab and hands it to that tab's adapter. type picks the
 * tab: 0 gives a cursor with a date index, 1 a book cursor with a pinyin index, and 2 the books
 * not on the shelf with an initial index. Without refresh only the adapter is chosen, and a null
 * cursor and list are posted. The result reaches the adapter through a CursorLoadRunnable posted
 * to the activity's handler.
 */
package com.torbedor.iReader.cloud3.ui;

import android.database.Cursor;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import java.util.List;

import cloud.sync.CloudBookDb;

class CloudDataLoadRunnable implements Runnable {

	final ActivityCloud activity;
	final boolean refresh;
	final int type;

	CloudDataLoadRunnable(ActivityCloud activity, boolean refresh, int type) {
		this.activity = activity;
		this.refresh = refresh;
		this.type = type;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			if (refresh) {
				// The progress dialog appears only when the loading layout is hidden, so two
				// loading indicators never show at once.
				if (activity.loadingLayout.getVisibility() != View.VISIBLE) {
					APP.showProgressDialog(activity.getResources().getString(R.string.dealing_tip));
				}
			}
			Cursor cursor = null;
			List builder = null;
			CursorBaseAdapter adapter = null;
			switch (type) {
				case 0:
					adapter = activity.timeAdapter;
					if (refresh) {
						// Clears this type's bit of dirtyTabs. Bits 1, 2 and 4 belong to types
						// 0, 1 and 2, so flags 7 becomes 6 here.
						activity.dirtyTabs = activity.dirtyTabs & ~1;
						cursor = CloudBookDb.getInstance().queryCursor();
						builder = CloudBookDb.getInstance().buildDateIndex(cursor);
					}
					break;
				case 1:
					adapter = activity.nameAdapter;
					if (refresh) {
						// Same bit scheme for type 1: clears bit 2, so flags 7 become 5.
						activity.dirtyTabs = activity.dirtyTabs & ~2;
						cursor = CloudBookDb.getInstance().queryBookCursor();
						builder = CloudBookDb.getInstance().buildPinyinIndex(cursor);
					}
					break;
				case 2:
					adapter = activity.excludeAdapter;
					if (refresh) {
						if (activity.mHandler != null) {
							activity.mHandler.post(new CloudProgressHideRunnable(this));
						}
						// Clears bit 4 for type 2, so flags 7 become 3.
						activity.dirtyTabs = activity.dirtyTabs & ~4;
						builder = CloudBookDb.getInstance().queryNoBookshelfBooks();
						CloudBookDb.getInstance().buildInitialIndex(builder);
					}
					break;
				default:
					break;
			}
			// Reached on every path, including when no dialog was shown and when type is unknown.
			APP.hideProgressDialog();
			// An unknown type leaves adapter null, so nothing is posted.
			if (adapter != null) {
				activity.mHandler.post(new CursorLoadRunnable(this, adapter, cursor, builder));
			}
		}
	}
}
