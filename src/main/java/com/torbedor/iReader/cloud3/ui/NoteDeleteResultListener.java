/*
 * Reports the outcome of a server delete. On success it shows a toast, starts the row removal for
 * the parent's highlight and hides the progress dialog. On failure it shows a network error toast
 * and hides the dialog too.
 */
package com.torbedor.iReader.cloud3.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import java.util.ArrayList;

import cloudmodel.BookmarkQueryCallback;

class NoteDeleteResultListener implements BookmarkQueryCallback {

	final NoteDeleteDialogListener parent;

	NoteDeleteResultListener(NoteDeleteDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(ArrayList list) {
		APP.showToast(R.string.delete_bookNote_SUCC);
		parent.activity.postHighLightRunnable(parent.highlight);
		APP.hideProgressDialog();
	}

	@Override
	public void onFail(int err) {
		APP.showToast(R.string.tip_net_error);
		APP.hideProgressDialog();
	}
}
