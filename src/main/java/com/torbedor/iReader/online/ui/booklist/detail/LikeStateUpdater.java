/*
 * UI-thread step after a successful like. It switches the like view to its pressed icon and
 * rewrites its label with the incremented likeCount, in the same text format DetailBindTask uses.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

class LikeStateUpdater implements Runnable {
	final LikeHttpListener owner;

	LikeStateUpdater(LikeHttpListener listener) {
		this.owner = listener;
	}

	@Override
	public void run() {
		this.owner.detail.setTopDrawable(this.owner.detail.likeNumView,
				R.drawable.booklist_like_press);
		this.owner.detail.likeNumView.setText(IreaderApplication.getInstance().getString(R.string.booklist_detail_dolike )+ " "
				+ this.owner.detail.detail.likeCount);
	}
}
