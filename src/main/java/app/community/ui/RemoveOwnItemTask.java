/*
 * Posted task that removes one row from the detail fragment's adapter only when it is a type 5
 * reply whose replyUser equals the signed-in user name, then notifies the removal.
 */
package app.community.ui;

import com.torbedor.iReader.account.Account;

import app.community.model.BookclubItem;
import app.community.model.ReplyItem;

/**
 * 移除当前用户自己的列表项
 *
 */
class RemoveOwnItemTask implements Runnable {
	final CommunityDetailFragment presenter;
	final int position;

	RemoveOwnItemTask(CommunityDetailFragment presenter, int position) {
		this.presenter = presenter;
		this.position = position;
	}

	@Override
	public void run() {
		if (presenter.isActivityGone()) {
			return;
		}
		// Any failure, such as an out-of-range position or a failed cast, is swallowed and leaves
		// the list unchanged.
		try {
			BookclubItem item = presenter.adapter.getItems().get(position);
			if (item.itemType == 5 && Account.getInstance().getUserName().equals(((ReplyItem) item).replyUser)) {
				presenter.adapter.getItems().remove(position);
				presenter.adapter.notifyItemRemoved(position);
			}
		} catch (Exception e) {
			// ignore
		}
	}
}
