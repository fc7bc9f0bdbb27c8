/*
 * Runnable that copies its loading flag into the detail fragment's liked field, then redraws the
 * like view with that flag and the stored page.
 */
package app.community.ui;

/**
 * 应用加载的状态的Task
 *
 */
class ApplyLoadingStateTask implements Runnable {
	final CommunityDetailFragment presenter;
	final boolean loading;
	final int page;

	ApplyLoadingStateTask(CommunityDetailFragment presenter, boolean loading, int page) {
		this.presenter = presenter;
		this.loading = loading;
		this.page = page;
	}

	@Override
	public void run() {
		presenter.liked = loading;
		presenter.updateLikeView(loading, page);
	}
}
