/*
 * Handles the add-book button on the book list detail screen. Each tap is first logged as a
 * "bookAdding" event. Fast repeat taps are then dropped, and once the detail data has loaded the
 * add-book screen is opened for a result, with the list id, list name and a fixed source value 3.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.Intent;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.ui.booklist.ActivityBookListAddBook;
import com.torbedor.iReader.tools.Util;

import java.util.HashMap;

class AddBookClickListener implements View.OnClickListener {
	final ActivityDetail detail;

	AddBookClickListener(ActivityDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> ut = new HashMap<String, String>();
		ut.put("page", "1");
		BEvent.event("bookAdding", ut);
		// The event is recorded before the fast-click check, so rapid taps are counted even when
		// they are ignored.
		if (CommentUtil.isFastClick() == false) {
			if (this.detail.detail == null) {
				APP.showToast(R.string.tip_net_error);
			} else {
				Intent i = new Intent(this.detail,
						ActivityBookListAddBook.class);
				int tagId = 0;
				// parseInt throws on a null or non-numeric bookListId; the catch leaves tagId at
				// 0, so the screen still opens.
				try {
					tagId = Integer.parseInt(this.detail.bookListId);
				} catch (Exception e) {
					// do nothing
				}
				i.putExtra("BOOK_LIST_ID", tagId);
				i.putExtra("FROM_SOURCE", 3);
				i.putExtra("BOOK_LIST_NAME", this.detail.detail.info.name);
				// The result comes back to the detail activity under request code 65543.
				this.detail.startActivityForResult(i, 65543);
				Util.overridePendingTransition(APP.getCurrActivity(),
						R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	}
}
