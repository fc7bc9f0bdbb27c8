/*
 * Posted task that, while the activity is alive, pops the current fragment and then sends code
 * 12000004, which CourtyardFragment.handleMessage treats as a reload of its current page.
 */
package app.community.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

/**
 * 返回上一页并发送刷新消息
 *
 */
class ReturnToStoreTask implements Runnable {
	final CommunityDetailFragment presenter;

	ReturnToStoreTask(CommunityDetailFragment presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		if (presenter.isActivityGone()) {
			return;
		}
		BookStoreFragmentManager.getInstance().popFragment();
		APP.getCurrHandler().sendEmptyMessage(12000004);
	}
}
