/*
 * Posted task that turns on one courtyard page's pull-to-refresh spinner, doing nothing if that
 * page has not been created yet.
 */
package app.community.ui;

/**
 * 显示当前正在刷新的Task
 *
 */
class ShowRefreshTask2 implements Runnable {
	final CourtyardFragment fragment;
	final int index;

	ShowRefreshTask2(CourtyardFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void run() {
		if (fragment.refreshLayouts[index] != null) {
			fragment.refreshLayouts[index].setRefreshing(true);
		}
	}
}
