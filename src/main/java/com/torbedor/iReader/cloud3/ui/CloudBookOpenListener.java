/*
 * Opens the note list for a tapped cloud book, passing its uuid as the BookUuid extra, with
 * request code 5 and a slide-left transition.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;

import cloudmodel.CloudBookItem;

class CloudBookOpenListener implements ActivityCloud.BookOpenListener {

	final ActivityCloud activity;

	CloudBookOpenListener(ActivityCloud activity) {
		this.activity = activity;
	}

	@Override
	public void onBookClick(CloudBookItem book) {
		// shouldReload works as a one-shot gate: it is cleared before the launch, so further taps
		// open nothing until something sets it true again.
		if (activity.shouldReload) {
			Intent intent = new Intent(
					activity, ActivityBookNoteList.class);
			intent.putExtra("BookUuid", book.uuid);
			activity.shouldReload = false;
			activity.startActivityForResult(
					intent, 5);
			Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
		}
	}
}
