/*
 * Static helpers that open the book-list detail, edit and replenish screens from a given activity.
 * Each passes the list id and related fields as intent extras and plays the push-left animation
 * pair. Two of the four start for result with fixed request codes, so the calling activity's
 * onActivityResult can tell which screen returned.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.online.ui.booklist.detail.ActivityDetail;
import com.torbedor.iReader.online.ui.booklist.detail.ActivityDetailEdit;
import com.torbedor.iReader.online.ui.booklist.detail.ActivityDetailReplenishMore;
import com.torbedor.iReader.tools.Util;

public class BookListLauncher {
	/** 启动书单页 */
	public static void openBookList(Activity activity, String bookListId) {
		Intent intent = new Intent(activity, ActivityDetail.class);
		intent.putExtra("bookListId", bookListId);
		activity.startActivity(intent);
		Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
	}

	/** 启动书单页 for result */
	public static void openBookListForResult(Activity activity, String bookListId) {
		Intent intent = new Intent(activity, ActivityDetail.class);
		intent.putExtra("bookListId", bookListId);
		// Request code 65537 lets the caller's onActivityResult tell a returning detail page from
		// the edit page, which uses 65538.
		activity.startActivityForResult(intent, 65537);
		Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Opens the edit screen for result and passes the current name along with the id.
	 */
	public static void editBookList(Activity activity, String bookListId, String bookListName) {
		Intent intent = new Intent(activity, ActivityDetailEdit.class);
		intent.putExtra("bookListId", bookListId);
		intent.putExtra("bookListName", bookListName);
		activity.startActivityForResult(intent, 65538);
		Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
	}

	/** 补充更多 */
	public static void openBookListReplenish(Activity activity, int replenishMaxCount, String bookListId,
			String bookListName, String canAdd) {
		Intent intent = new Intent(activity, ActivityDetailReplenishMore.class);
		// The count travels under the extra key totalCount, not replenishMaxCount, so the
		// receiving screen must read that key.
		intent.putExtra("totalCount", replenishMaxCount);
		intent.putExtra("bookListId", bookListId);
		intent.putExtra("bookListName", bookListName);
		intent.putExtra("canAdd", canAdd);
		activity.startActivity(intent);
		Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
	}
}
