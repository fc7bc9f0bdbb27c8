/*
 * Posted task that delivers loaded items to the detail fragment's adapter: a load-more result is
 * appended, otherwise the list is replaced and its size is reported to the loading helper.
 */
package app.community.ui;

import com.torbedor.iReader.account.Account;

import app.community.model.BookclubItem;
import app.community.model.HeaderItem;

import java.util.List;

/**
 * 更新列表的Task
 *
 */
class UpdateListTask implements Runnable {
	final CommunityDetailFragment presenter;
	final boolean refresh;
	final List items;

	UpdateListTask(CommunityDetailFragment presenter, boolean refresh, List items) {
		this.presenter = presenter;
		this.refresh = refresh;
		this.items = items;
	}

	@Override
	public void run() {
		if (refresh) {
			// 加载更多成功
			presenter.adapter.appendData(items);
		} else {
			presenter.loadingHelper.showResult(items.size());
			// An empty result still reports 0 to the loading helper but keeps the old rows.
			if (items.size() != 0) {
				presenter.adapter.setData(items);
				// A type 0 item at index 0 is cast to HeaderItem; whether its actionText equals
				// the signed-in user name is passed to showMoreMenu.
				if (((BookclubItem) items.get(0)).itemType == 0) {
					HeaderItem header = (HeaderItem) items.get(0);
					String userName = Account.getInstance().getUserName();
					presenter.showMoreMenu(userName.equals(header.actionText));
				}
			}
		}
	}
}
