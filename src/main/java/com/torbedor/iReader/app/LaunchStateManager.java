/*
 * Saves a launch state in SPHelper and applies it when starting an activity. The bookstore state
 * adds an extra to the intent. The recent state opens a saved book after the activity starts.
 */
package com.torbedor.iReader.app;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;

import app.bookmodel.BookRecord;
import shelfbook.ShelfBookSorter;

public class LaunchStateManager {
	public static final int STATE_NONE = 0;
	public static final int STATE_SHAKE_BOOKSTORE = 1;
	public static final int STATE_SHAKE_RECENT = 2;

	public static void setLaunchState(int state) {
		SPHelper.getInstance().setInt("state_lanuch_state", state);
	}

	public static void launch(Activity activity, Intent intent) {
		if (intent != null) {
			if (intent.getData() != null) {
				// An intent carrying data clears the saved state, so such launches skip both shake
				// behaviors.
				setLaunchState(LaunchStateManager.STATE_NONE);
			}
			int state = SPHelper.getInstance().getInt("state_lanuch_state",
					LaunchStateManager.STATE_NONE);
			if (state == STATE_SHAKE_BOOKSTORE) {
				intent.putExtra("shake_to_book_store", true);
			}
			activity.startActivity(intent);
			// launch itself never clears a shake state, so it applies again on the next launch
			// unless it is reset. A missing book id defaults to -1, and a null record opens
			// nothing.
			if (state == STATE_SHAKE_RECENT) {
				long bookId = SPHelperTemp.getInstance().getLong(
						"shake_sort_rencent_book", -1);
				BookRecord book = DBAdapter.getInstance().queryBookWithHolder(
						bookId);
				if (book != null) {
					ShelfBookSorter.openBook(activity, book);
				}
			}
		}
	}
}
