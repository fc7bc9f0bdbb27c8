/*
 * Posted task that hides the detail page's comment count, keeping its layout space, and shows the
 * refresh spinner.
 */
package app.community.ui;

import android.view.View;

/**
 * 显示正在刷新的Task
 *
 */
class ShowRefreshingTask implements Runnable {
	final CommunityDetailFragment presenter;

	ShowRefreshingTask(CommunityDetailFragment presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.commentCountView.setVisibility(View.INVISIBLE);
		presenter.refreshLayout.setRefreshing(true);
	}
}
