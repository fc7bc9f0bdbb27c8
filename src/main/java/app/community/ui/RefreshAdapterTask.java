/*
 * Posted task that switches the detail fragment's loading helper to its error view.
 */
package app.community.ui;

/**
 * 更新加载状态的Task
 *
 */
class RefreshAdapterTask implements Runnable {
	final CommunityDetailFragment presenter;

	RefreshAdapterTask(CommunityDetailFragment presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.loadingHelper.showError();
	}
}
